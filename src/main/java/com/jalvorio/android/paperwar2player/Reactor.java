/*
 * Runs a two-player, one-device game in landscape on an 800x480 camera, with three modes picked on
 * a cover page. In mode 0, cannons at the side edges aim by finger height and shoot vertically
 * flying planes. In mode 1, players tap planes that fly in from a ring around the screen. In mode
 * 2, the cannons duel across a landscape with gravity, wind and a charge bar. Every sprite is
 * built once in onLoadScene as a pool parked offscreen and hidden, and a hidden slot counts as
 * free, so each spawn takes the first hidden entry. The status field drives the flow cover → ready
 * → playing → result (plus pause); page changes are queued with runOnUpdateThread and ad view
 * changes with runOnUiThread. onSceneTouchEvent and onUpdate share the score, mode and counter
 * fields, and resetGame must run after mode is set because every layout choice branches on it.
 */
package com.jalvorio.android.paperwar2player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.jalvorio.android.andengine.extension.ShapeOnClickListener;
import com.jalvorio.android.andengine.extension.SpriteButton;
import com.jalvorio.android.andengine.extension.TiledSpriteButton;
import com.jalvorio.android.andengine.extension.Tween;
import com.jalvorio.android.andengine.extension.Tweenlistener;
import com.jalvorio.android.andengine.extension.Tweenlite;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.TouchOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * The activity is its own scene touch listener and scene update handler; onLoadScene registers
 * both, so onSceneTouchEvent and onUpdate receive every touch and frame of the main scene.
 */
public class Reactor extends LayoutGameActivity implements
		IOnSceneTouchListener, IUpdateHandler {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final int MIN_CREATE_COUNTER = 10;
	/**
	 * Mode 0 waits (int)(random * 30) + 10 frames between plane spawns, so 10 to 39; mode 1 uses
	 * only the minimum, plus a random 0 to 14.
	 */
	public static final int MAX_CREATE_COUNTER = 40;
	/**
	 * Aim lines begin this far out from the cannon pivot: resetGame places them at pivot x +
	 * OFFSET_LINE and sets their rotation centre to -OFFSET_LINE, so they turn about the pivot
	 * itself.
	 */
	static final float OFFSET_LINE = 70.0f;
	/**
	 * All positions, margins and speeds in this class are in these logical camera units;
	 * RatioResolutionPolicy scales them to the real display.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	public static final float BULLET_SPEED_SLOW = 5.0f;
	/**
	 * Launch speed in units per frame. Modes 0 and 1 use it as is; mode 2 multiplies it by
	 * (strength + 0.3), so a shot ranges from 20 * 0.325 = 6.5 up to 20 * 1.3 = 26.
	 */
	public static final float BULLET_SPEED_NORMAL = 20.0f;
	public static final float BULLET_SPEED_FAST = 20.0f;
	/**
	 * Multipliers chosen by updatePlaneGlobalSpeed from the leading score; they scale the speed of
	 * planes and items at spawn time only.
	 */
	public static final float PLANE_SPEED_SCALE_1 = 1.0f;
	public static final float PLANE_SPEED_SCALE_2 = 1.2f;
	public static final float PLANE_SPEED_SCALE_3 = 1.5f;

	// ===========================================================
	// Fields
	// ===========================================================
	private Texture mTexture;
	private Texture mBgTexture;
	private Texture mCoverTexture;
	private Texture mReadyTexture;
	private Texture mResultTexture;

	private TextureRegion trGlobalBg;
	private TextureRegion trReadyBg;
	private TextureRegion trResultBg;
	private TextureRegion trCoverBg;
	private TiledTextureRegion ttrCannonRed;
	private TiledTextureRegion ttrCannonBlue;
	private TiledTextureRegion ttrPower;
	private TiledTextureRegion ttrPlaneRed;
	private TiledTextureRegion ttrPlaneBlue;
	private TiledTextureRegion ttrExplosion;
	private TextureRegion trRocket;
	private TextureRegion trArrow;
	private TextureRegion trDust;
	private TextureRegion trItem1;
	private TextureRegion trItem2;
	private TextureRegion trGear;
	private TiledTextureRegion ttrStartBtn;
	private TiledTextureRegion ttrResumeBtn;
	private TiledTextureRegion ttrOkBtn;
	private TiledTextureRegion ttrGame1Btn;
	private TiledTextureRegion ttrGame2Btn;
	private TiledTextureRegion ttrGame3Btn;
	/**
	 * Ten tiles of score art; createEffectText picks tile val - 1, so its val must be 1 to 10.
	 */
	private TiledTextureRegion ttrScores;

	private Font mFont1;
	private Font mFont2;
	private Texture mFontTexture1;
	private Texture mFontTexture2;

	/**
	 * Two layers: layer 0 holds the gameplay sprites and layer 1 holds explosions, effect texts
	 * and the loading text. Cover, ready, result and pause pages attach to the last layer so they
	 * draw over everything.
	 */
	private Scene mMainScene;
	private Camera mCamera;

	Sound mGoodSound;
	Sound mBadSound;
	Sound mButtonSound;
	Sound mGoodSound2;

	private Cannon cannonRed;
	private Cannon cannonBlue;
	private TiledSprite powerRed;
	private TiledSprite powerBlue;
	/**
	 * One pool of 15 rockets serves both players; each rocket's type field records the shooter (0
	 * red, 1 blue) and decides who scores on a hit.
	 */
	private MovingSprite[] rockets;

	/**
	 * Dialog ids passed to showDialog by onKeyDown and handled in onCreateDialog.
	 */
	static final int DIALOG_LEAVE = 0;
	static final int DIALOG_BACKCOVER = 1;
	/**
	 * The preference flags and score targets below are static; reloadPreference overwrites them
	 * from SharedPreferences in onCreate and after the settings screen returns.
	 */
	static boolean TEXT_EFFECT_ON = true;
	static boolean SOUND_ON = true;
	static boolean PLAYER_RED_CONTROL = true;
	static boolean PLAYER_BLUE_CONTROL = true;
	/**
	 * 0, 1 or 2; a cover play button sets it before resetGame, and nearly every method branches on
	 * it.
	 */
	static int mode = 2;
	/**
	 * Points needed to win in mode 0, 1 and 2. In mode 2, GAME_3_SCORE also serves as each
	 * cannon's starting value, counted down by the damage the other side deals.
	 */
	static int GAME_1_SCORE = 30;
	static int GAME_2_SCORE = 30;
	static int GAME_3_SCORE = 30;

	private float planeSpeedScaler = 1.0f;
	/**
	 * Added to every spawned plane's scale; resetGame sets 0.3 for mode 1 so tap targets are
	 * larger, and 0 for the other modes.
	 */
	private float extraSize = 0f;

	/**
	 * Stays null until the UI runnable in onLoadComplete finds the ad container, so every later
	 * visibility change checks for null first.
	 */
	private RelativeLayout adView = null;

	/**
	 * Per-frame plane speeds, indexed by (int)(100 * r) % 4 where r is a random value.
	 */
	public static final float[] SPEED_LIST = { 5.0f, 7.0f, 9.0f, 12.0f };
	/**
	 * Mode 2 wind: windForce lies in (-0.5, 0.5] and is redrawn when windCounter drops below zero.
	 * It pushes rockets, item2 and the dust streaks sideways.
	 */
	float windForce = 0;
	int windCounter = 0;
	private MovingSprite item1;
	private MovingSprite item2;

	/**
	 * 18 planes per colour, pooled; hidden means free for the next spawn.
	 */
	private MovingTiledSprite[] redPlanes;
	private MovingTiledSprite[] bluePlanes;
	private TiledSprite[] effectTexts;

	/**
	 * STATUS_LOADING and STATUS_COVER are both 0, so a check against STATUS_COVER also matches the
	 * starting status before addCoverPage runs.
	 */
	public static final int STATUS_LOADING = 0;
	public static final int STATUS_HINT = 1;
	public static final int STATUS_COVER = 0;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_RESULT = 3;
	public static final int STATUS_PAUSE = 4;

	private int status = STATUS_LOADING;

	/**
	 * Frames left until the next plane spawn in modes 0 and 1; startGame sets it to 0 so the first
	 * frame spawns at once.
	 */
	private int createCounter = 0;
	/**
	 * In modes 0 and 1 these are points earned. In mode 2 each one counts the damage that player
	 * dealt to the other cannon, which is why the displays and the result page subtract them from
	 * GAME_3_SCORE.
	 */
	private int redScore;
	private int blueScore;
	/**
	 * Counts down while status is STATUS_RESULT; the result page is added on the frame it reaches
	 * exactly 0. Setting it to -1 afterwards keeps it negative, so the page is added once.
	 */
	int gameoverCounting = 0;
	ChangeableText scoreText;
	private ChangeableText redScoreText;
	private ChangeableText blueScoreText;
	private ChangeableText loadingText;
	private ChangeableText player1Tip;
	private ChangeableText player2Tip;
	/**
	 * Stun timers: set to 50 when a player hits a plane of their own colour. While one is
	 * positive, that cannon is dimmed and its release-to-fire is refused.
	 */
	int player1TipCounter = 0;
	int player2TipCounter = 0;
	int fireRedCounter = 0;
	int fireBlueCounter = 0;
	/**
	 * Fire cooldown in frames, set by fireRedCannon and fireBlueCannon to SHOOT_OFFSET (mode 0) or
	 * SHOOT_OFFSET2 (other modes). A shot is allowed only once it has counted down to zero or
	 * below.
	 */
	int player1ShootCounter = 0;
	int player2ShootCounter = 0;

	/**
	 * Faint aiming guides drawn from each cannon; resetGame sets their pivot, and the mode 0 touch
	 * code turns them with the cannon.
	 */
	Rectangle redLine = null;
	Rectangle blueLine = null;

	/**
	 * Read only by onPrepareOptionsMenu to choose between the Resume and Pause labels.
	 */
	boolean pause = false;

	public static final int SHOOT_OFFSET = 5;
	public static final int SHOOT_OFFSET2 = 15;
	private Sprite[] dustAry;
	private AnimatedSprite[] explosions;

	final long EXPLO_DURATION = 20;
	/**
	 * 25 frame durations of 20 ms each, one for every tile of the 5x5 explosion sheet, so an
	 * explosion lasts 500 ms before its listener hides it.
	 */
	final long[] explosionFrames = { EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION,
			EXPLO_DURATION, EXPLO_DURATION, EXPLO_DURATION };

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The settings are read right after super.onCreate, so the static flags hold stored values
		// before the engine and scene are built.
		super.onCreate(pSavedInstanceState);
		reloadPreference();
		// Routes the hardware volume keys to the media stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		System.gc();
	}

	@Override
	public Engine onLoadEngine() {
		// The display size feeds RatioResolutionPolicy, which fits the 800:480 camera into the
		// screen while keeping its aspect ratio.
		Display display = getWindowManager().getDefaultDisplay();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Capped at 30 frames per second. onUpdate moves everything by fixed amounts per frame and
		// ignores pSecondsElapsed, so game speed follows this cap.
		final Engine engine = new LimitedFPSEngine(new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(display
						.getWidth(), display.getHeight()), this.mCamera)
				.setNeedsSound(true), 30);

		// Touch events are delivered on the update thread, so onSceneTouchEvent and onUpdate never
		// run at the same time over the shared score and cannon fields.
		final TouchOptions pTouchOptions = new TouchOptions();
		pTouchOptions.enableRunOnUpdateThread();
		engine.getTouchController().applyTouchOptions(pTouchOptions);

		try {
			// Both players touch the screen at once, so a multi-touch controller replaces the
			// default one when the device supports it.
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			} else {
				// Without multi-touch the game still starts; only the warning toast is shown.
				Toast
						.makeText(
								this,
								"Sorry your device does NOT support MultiTouch! You may have problem playing this game.",
								Toast.LENGTH_LONG).show();
			}
		} catch (final MultiTouchException e) {
			Toast
					.makeText(
							this,
							"Sorry your Android Version does NOT support MultiTouch! You may have problem playing this game.",
							Toast.LENGTH_LONG).show();
		}

		return engine;
	}

	@Override
	public void onLoadResources() {
		// A 1024x2048 atlas holding most sprites at fixed pixel offsets below. A new image needs
		// an area that no other region uses.
		this.mTexture = new Texture(1024, 2048,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBgTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		this.mReadyTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mCoverTexture = new Texture(1024, 512, TextureOptions.BILINEAR);
		this.mResultTexture = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture1 = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTexture2 = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The textures are handed to the texture manager here; the regions created below are drawn
		// into these same textures.
		mEngine.getTextureManager().loadTextures(this.mTexture,
				this.mBgTexture, this.mFontTexture1, this.mFontTexture2,
				this.mReadyTexture, this.mCoverTexture, this.mResultTexture);

		FontFactory.setAssetBasePath("fonts/");
		this.mFont1 = FontFactory.createFromAsset(mFontTexture1,
				this, "mvboli.ttf", 48, true, Color.WHITE);
		this.mFont2 = FontFactory.createFromAsset(mFontTexture2,
				this, "mvboli.ttf", 26, true, Color.WHITE);

		this.trGlobalBg = TextureRegionFactory.createFromAsset(mBgTexture,
				this, "gfx/bg.png", 0, 0);
		this.ttrCannonRed = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/cannon_red.png", 0, 0, 2, 1);
		this.ttrCannonBlue = TextureRegionFactory.createTiledFromAsset(
				mTexture, this, "gfx/cannon_blue.png", 300, 0, 2, 1);

		this.ttrPlaneRed = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/plane_red.png", 0, 100, 3, 1);
		this.ttrPlaneBlue = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/plane_blue.png", 300, 100, 3, 1);

		this.trRocket = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/rocket.png", 0, 400);
		this.ttrStartBtn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/startBtn.png", 30, 400, 2, 1);
		this.ttrResumeBtn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/resumeBtn.png", 440, 400, 2, 1);
		this.ttrOkBtn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/okBtn.png", 0, 480, 2, 1);
		this.ttrGame1Btn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/playBtn1.png", 420, 480, 2, 1);
		// A 5x5 sheet, matching the 25 entries of explosionFrames.
		this.ttrExplosion = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/explosion.png", 0, 560, 5, 5);
		this.ttrScores = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/scores.png", 320, 560, 10, 1);

		this.trArrow = TextureRegionFactory.createFromAsset(mTexture, this,
				"gfx/arrow.png", 320, 600);
		// 20 charge-bar frames; updateStrengthBar picks one as (int)(strength * 20).
		this.ttrPower = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/power_ani.png", 0, 880, 20, 1);

		this.ttrGame2Btn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/playBtn2.png", 510, 880, 2, 1);
		this.ttrGame3Btn = TextureRegionFactory.createTiledFromAsset(mTexture,
				this, "gfx/playBtn3.png", 510, 960, 2, 1);

		this.trDust = TextureRegionFactory.createFromAsset(this.mTexture,
				this, "gfx/smalldust.png", 0, 1040);

		this.trItem1 = TextureRegionFactory.createFromAsset(this.mTexture,
				this, "gfx/item1.png", 510, 1043);
		this.trItem2 = TextureRegionFactory.createFromAsset(this.mTexture,
				this, "gfx/item2.png", 600, 1043);
		this.trGear = TextureRegionFactory.createFromAsset(this.mTexture, this,
				"gfx/gear.png", 680, 1043);

		this.trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture,
				this, "gfx/attack_ready_bg.png", 0, 0);

		this.trCoverBg = TextureRegionFactory.createFromAsset(mCoverTexture,
				this, "gfx/cover_bg.png", 0, 0);

		this.trResultBg = TextureRegionFactory.createFromAsset(mResultTexture,
				this, "gfx/result_bg.png", 0, 0);

		this.mEngine.getFontManager().loadFonts(this.mFont1, this.mFont2);

		SoundFactory.setAssetBasePath("mfx/");
		// If any sound asset fails to load, the exception is only logged and loading stops at that
		// sound.
		try {
			this.mGoodSound = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "answer_correct.ogg");
			this.mGoodSound2 = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "btn_sound2.ogg");
			this.mBadSound = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "shit.ogg");
			this.mButtonSound = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "btn_sound.ogg");
			// Only these two sounds are turned down to 30%; the other two keep the default volume.
			this.mGoodSound.setVolume(0.3f);
			this.mButtonSound.setVolume(0.3f);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		// Logs the frame rate to the debug log.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mMainScene = new Scene(2);
		this.mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT, trGlobalBg)));

		// init planes
		this.redPlanes = new MovingTiledSprite[18];
		this.bluePlanes = new MovingTiledSprite[18];
		for (int i = 0; i < 18; i++) {
			redPlanes[i] = new MovingTiledSprite(-1000, -1000, 60, 72.8f,
					ttrPlaneRed.clone());
			// Centres the rotation pivot so the spawn code can turn a plane to face its direction
			// of travel without moving it.
			redPlanes[i].setRotationCenter(redPlanes[i].getWidth() / 2f,
					redPlanes[i].getHeight() / 2f);
			redPlanes[i].setVisible(false);

			bluePlanes[i] = new MovingTiledSprite(-1000, -1000, 60, 72.8f,
					ttrPlaneBlue.clone());
			bluePlanes[i].setRotationCenter(bluePlanes[i].getWidth() / 2f,
					bluePlanes[i].getHeight() / 2f);
			bluePlanes[i].setVisible(false);

			mMainScene.getChild(0).attachChild(redPlanes[i]);
			mMainScene.getChild(0).attachChild(bluePlanes[i]);
		}

		// Fifteen black 1-unit-high streaks with random widths; mode 2 stretches and moves them to
		// show the wind.
		this.dustAry = new Sprite[15];
		for (int i = 0; i < dustAry.length; i++) {
			dustAry[i] = new Sprite(-1000, -1000, 1 + trDust.getWidth()
					* (float) Math.random(), 1, trDust);
			dustAry[i].setColor(0, 0, 0);
			mMainScene.getChild(0).attachChild(dustAry[i]);
		}

		// The 50x280 bar is turned 270° about its top-left corner so it lies flat; the blue bar
		// below is turned 90° and uses a cloned region so its frame moves on its own.
		powerRed = new TiledSprite(0, 0, 50, 280, ttrPower);
		powerRed.setRotation(270f);
		powerRed.setRotationCenter(0f, 0f);
		powerRed.setPosition(30, 120);
		powerRed.setCurrentTileIndex(0);

		powerBlue = new TiledSprite(0, 0, 50, 280, ttrPower.clone());
		powerBlue.setRotation(90f);
		powerBlue.setRotationCenter(0f, 0f);
		powerBlue.setPosition(770, 70);
		powerBlue.setCurrentTileIndex(0);
		mMainScene.getChild(0).attachChild(powerRed);
		mMainScene.getChild(0).attachChild(powerBlue);
		powerRed.setVisible(false);
		powerBlue.setVisible(false);

		// Centres the wind arrow on x = 400.
		windArrow = new Sprite(0, 0, 138, 93, trArrow);
		windArrow.setPosition(400f - windArrow.getWidth() / 2f - 0, 40f);
		windArrow.setVisible(false);
		mMainScene.getChild(0).attachChild(windArrow);

		// The three-space text sets a three-character capacity. That fits every wind value
		// onUpdate writes, since (int)(windForce * 200) lies between -99 and 100.
		windText = new ChangeableText(0, 0, mFont1, "   ");
		windText.setColor(0, 0, 0);
		windText.setVisible(false);
		windText.setPosition(400f - windText.getWidth() / 2f, 120f);
		mMainScene.getChild(0).attachChild(windText);

		// Within a layer, attach order is draw order: item1 sits under rockets and cannons, while
		// item2 is attached after them and draws on top.
		item1 = new MovingSprite(-1000, -1000, 100, 100, trItem1);
		item1.setVisible(false);
		mMainScene.getChild(0).attachChild(item1);

		// Create Bullet for both player
		this.rockets = new MovingSprite[15];
		for (int i = 0; i < rockets.length; i++) {
			rockets[i] = new MovingSprite(-1000, -1000, 19, 56, trRocket
					.clone());
			rockets[i].setVisible(false);
			mMainScene.getChild(0).attachChild(rockets[i]);
		}
		// Both cannons start offscreen; resetGame moves, rotates and tints them for the chosen
		// mode.
		this.cannonRed = new Cannon(-1000, -1000, 140, 93, this.ttrCannonRed);
		this.cannonBlue = new Cannon(-1000, -1000, 140, 93, this.ttrCannonBlue);
		mMainScene.getChild(0).attachChild(cannonRed);
		mMainScene.getChild(0).attachChild(cannonBlue);

		item2 = new MovingSprite(-1000, -1000, 100, 100, trItem2);
		item2.setVisible(false);
		mMainScene.getChild(0).attachChild(item2);

		// Explosions go on layer 1 so they draw over planes and cannons.
		this.explosions = new AnimatedSprite[10];
		for (int i = 0; i < explosions.length; i++) {
			explosions[i] = new AnimatedSprite(-1000, -1000, 64, 64,
					ttrExplosion.clone());
			explosions[i].setVisible(false);
			mMainScene.getChild(1).attachChild(explosions[i]);
		}

		this.effectTexts = new TiledSprite[10];
		for (int i = 0; i < effectTexts.length; i++) {
			// Alpha blending is set so the fade in createEffectText's tween listener (setAlpha)
			// shows.
			effectTexts[i] = new TiledSprite(-1000, -1000, 63, 36, ttrScores
					.clone());
			effectTexts[i].setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			effectTexts[i].setVisible(false);
			mMainScene.getChild(1).attachChild(effectTexts[i]);
		}

		// "  0" gives the score texts a three-character capacity.
		this.redScoreText = new ChangeableText(-1000, -1000, this.mFont1, "  0");
		this.redScoreText.setColor(0.1f, 0.1f, 0.1f);
		this.blueScoreText = new ChangeableText(-1000, -1000, this.mFont1,
				"  0");
		this.blueScoreText.setColor(0.1f, 0.1f, 0.1f);
		mMainScene.getChild(0).attachChild(redScoreText);
		mMainScene.getChild(0).attachChild(blueScoreText);

		// The long initial string sets the text's capacity, so later shorter texts such as
		// "Loading..." and "Game Over" fit.
		this.loadingText = new ChangeableText(-1000, -1000, this.mFont1,
				"Loading................");
		this.loadingText.setColor(0.1f, 0.1f, 0.1f);
		mMainScene.getChild(1).attachChild(loadingText);
		this.loadingText.setText("Loading...");
		this.loadingText.setPosition(CAMERA_WIDTH / 2f
				- loadingText.getWidth() / 2f, CAMERA_HEIGHT / 2f
				- loadingText.getHeight() / 2);

		this.player1Tip = new ChangeableText(-1000, -1000, this.mFont2,
				"Hit wrong plane!");
		this.player2Tip = new ChangeableText(-1000, -1000, this.mFont2,
				"Hit wrong plane!");
		mMainScene.getChild(0).attachChild(player1Tip);
		mMainScene.getChild(0).attachChild(player2Tip);

		// Routes scene touches and per-frame updates of the main scene to this activity.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.registerUpdateHandler(this);

		// Each line spans the camera width and is 2 units thick; resetGame later sets its position
		// and pivot.
		this.redLine = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		redLine.setColor(1, 0, 0, 0.3f);
		redLine.setRotationCenter(0, 0);

		this.blueLine = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		blueLine.setColor(0, 0, 1, 0.3f);
		blueLine.setRotationCenter(0, 0);
		mMainScene.getChild(0).attachChild(redLine);
		mMainScene.getChild(0).attachChild(blueLine);
		redLine.setVisible(false);
		blueLine.setVisible(false);
		// Each page is built once, parked above the screen at y = -480, and only attached when its
		// add...Page method slides it in.
		coverPage = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT,
				trCoverBg);

		// Opens the settings screen with request code 0; onActivityResult then rereads the
		// preferences. Activities must start on the UI thread, hence runOnUiThread.
		optionBtn = new SpriteButton(632 - 4, 19 - 0, 100, 100, trGear);
		optionBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Intent myIntent = new Intent(Reactor.this,
								SetPrefs.class);
						Reactor.this.startActivityForResult(myIntent, 0);
					}
				});
			}
		});
		coverPage.attachChild(optionBtn);

		// Every play button runs the same sequence: set mode first, because resetGame branches on
		// it; then hide the cover and unregister all four cover buttons so they stop catching
		// touches; then show the ready page.
		playBtn1 = new TiledSpriteButton(346, 326, 207, 79, ttrGame1Btn.clone());
		playBtn1
				.setPosition(CAMERA_WIDTH / 2f - playBtn1.getWidth() / 2f + 30f,
						CAMERA_HEIGHT / 2f - 40f);
		coverPage.attachChild(playBtn1);
		playBtn1.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						mode = 0;
						resetGame();
						if (SOUND_ON)
							mButtonSound.play();
						// Pages are attached to the last layer, so they are detached from there
						// too.
						mMainScene.getLastChild().detachChild(coverPage);
						mMainScene.unregisterTouchArea(playBtn1);
						mMainScene.unregisterTouchArea(playBtn2);
						mMainScene.unregisterTouchArea(playBtn3);
						mMainScene.unregisterTouchArea(optionBtn);
						addReadyPage();
					}
				});
			}
		});

		// Same sequence as the first play button, for mode 1.
		playBtn2 = new TiledSpriteButton(346, 326, 207, 79, ttrGame2Btn.clone());
		playBtn2
				.setPosition(CAMERA_WIDTH / 2f - playBtn2.getWidth() / 2f - 80f,
						CAMERA_HEIGHT / 2f - 40f + 100);
		coverPage.attachChild(playBtn2);
		playBtn2.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						mode = 1;
						resetGame();
						if (SOUND_ON)
							mButtonSound.play();
						mMainScene.getLastChild().detachChild(coverPage);
						mMainScene.unregisterTouchArea(playBtn1);
						mMainScene.unregisterTouchArea(playBtn2);
						mMainScene.unregisterTouchArea(playBtn3);
						mMainScene.unregisterTouchArea(optionBtn);
						addReadyPage();
					}
				});
			}
		});

		// Same sequence again, for mode 2.
		playBtn3 = new TiledSpriteButton(346, 326, 207, 79, ttrGame3Btn.clone());
		playBtn3.setPosition(CAMERA_WIDTH / 2f - playBtn3.getWidth() / 2f
				+ 150f, CAMERA_HEIGHT / 2f - 40f + 100);
		coverPage.attachChild(playBtn3);
		playBtn3.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						mode = 2;
						resetGame();
						if (SOUND_ON)
							mButtonSound.play();
						mMainScene.getLastChild().detachChild(coverPage);
						mMainScene.unregisterTouchArea(playBtn1);
						mMainScene.unregisterTouchArea(playBtn2);
						mMainScene.unregisterTouchArea(playBtn3);
						mMainScene.unregisterTouchArea(optionBtn);
						addReadyPage();
					}
				});
			}
		});

		readyPage = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT,
				trReadyBg);
		startBtn = new TiledSpriteButton(346, 326, 207, 79, ttrStartBtn.clone());
		readyPage.attachChild(startBtn);
		startBtn.setPosition(CAMERA_WIDTH / 2f - startBtn.getWidth() / 2f,
				CAMERA_HEIGHT / 2f - 40f + 100f);
		// Leaving the ready page runs on the update thread, while hiding the ad banner must happen
		// on the UI thread.
		startBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						if (SOUND_ON)
							mButtonSound.play();
						mMainScene.getLastChild().detachChild(readyPage);
						mMainScene.unregisterTouchArea(startBtn);
						startGame();
					}
				});
				if (adView != null)
					Reactor.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							adView.setVisibility(View.GONE);
						}
					});
			}
		});
		// An explicit capacity of 150 characters fits the longest of the instruction texts set in
		// addReadyPage.
		readyText = new ChangeableText(168, 126, this.mFont2, "", 150);
		readyPage.attachChild(readyText);

		// resultPage
		resultPage = new Sprite(0, -CAMERA_HEIGHT, CAMERA_WIDTH, CAMERA_HEIGHT,
				trResultBg);
		resultTitle = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		scoreText = new ChangeableText(0, 0, this.mFont1, "Player 1 win!");
		okBtn = new TiledSpriteButton(346, 366, 207, 79, ttrOkBtn.clone());
		resultPage.attachChild(scoreText);
		resultPage.attachChild(resultTitle);
		okBtn.setPosition(CAMERA_WIDTH / 2f - okBtn.getWidth() / 2f,
				CAMERA_HEIGHT / 2f + 80f);
		resultPage.attachChild(okBtn);
		okBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						if (SOUND_ON)
							mButtonSound.play();
						mMainScene.getLastChild().detachChild(resultPage);
						mMainScene.unregisterTouchArea(okBtn);
						resetGame();
						addCoverPage();
					}
				});
			}
		});

		return this.mMainScene;
	}

	/**
	 * Puts the scene into the starting layout for the current mode: cannon pose and visibility,
	 * charge bars, dust, aim lines and score texts. It also hides every pooled sprite and zeroes
	 * the scores. It reads mode, so callers set mode first.
	 */
	private void resetGame() {
		planeSpeedScaler = 1f;
		if (mode == 0) {
			windArrow.setVisible(false);
			windText.setVisible(false);
			// Mode 0: the red cannon sits at the left edge (x = -3, y = 240 - 46.5 = 193.5),
			// rotated 180° to face right about pivot 75,47. The blue cannon sits at x = 800 - 20 -
			// 140 = 640, facing left.
			cannonRed.setPosition(-3, CAMERA_HEIGHT / 2 - cannonRed.getHeight()
					/ 2f);
			cannonRed.setRotationCenter(75, 47);
			cannonRed.setRotation(180f);
			cannonRed.setColor(1, 1, 1);
			cannonBlue.setPosition(CAMERA_WIDTH - 20 - cannonBlue.getWidth(),
					CAMERA_HEIGHT / 2 - cannonBlue.getHeight() / 2f);
			cannonBlue.setRotationCenter(75, 47);
			cannonBlue.setRotation(0f);
			cannonBlue.setColor(1, 1, 1);
			cannonRed.setVisible(true);
			cannonBlue.setVisible(true);
			extraSize = 0f;

			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);

			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);
			for (int i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}
		} else if (mode == 1) {
			windArrow.setVisible(false);
			windText.setVisible(false);
			// Mode 1 hides the cannons but still places them near the top centre, because
			// createEffectText flies score texts toward each cannon's centre.
			cannonRed.setVisible(false);
			cannonBlue.setVisible(false);
			cannonRed.setPosition(CAMERA_WIDTH / 2 - 30
					- cannonRed.getWidth(), 10f);
			cannonBlue.setPosition(CAMERA_WIDTH / 2 + 30, 10f);
			extraSize = 0.3f;
			cannonRed.setCurrentTileIndex(0);
			cannonBlue.setCurrentTileIndex(0);

			powerRed.setVisible(false);
			powerBlue.setVisible(false);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);
			for (int i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(false);
				dustAry[i].setPosition(-100, -100);
			}
		} else if (mode == 2) {
			// Mode 2 shows the wind and charge bars and puts both cannons on the ground at y =
			// 310, using tile 1 and pivot 92,48. Red starts at 180° and blue keeps its last
			// rotation.
			windArrow.setVisible(true);
			powerRed.setVisible(true);
			powerBlue.setVisible(true);
			powerRed.setCurrentTileIndex(0);
			powerBlue.setCurrentTileIndex(0);

			windText.setVisible(true);
			windCounter = 0;
			windForce = 0;

			this.cannonRed.setVisible(true);
			this.cannonBlue.setVisible(true);
			cannonBlue.setRotationCenter(92, 48);
			cannonRed.setRotationCenter(92, 48);
			cannonRed.setRotation(180f);
			cannonRed.setPosition(10f, CAMERA_HEIGHT - 170f);
			cannonBlue.setPosition(CAMERA_WIDTH - 50 - cannonRed.getWidth(),
					CAMERA_HEIGHT - 170f);
			extraSize = 0f;
			cannonRed.setCurrentTileIndex(1);
			cannonBlue.setCurrentTileIndex(1);

			for (int i = 0; i < dustAry.length; i++) {
				dustAry[i].setVisible(true);
				// Scatters the dust over the full width and the top 390 units.
				dustAry[i].setPosition(CAMERA_WIDTH * (float) Math.random(),
						(CAMERA_HEIGHT - 90) * (float) Math.random());
			}
			redCannonStrength = 0;
			blueCannonStrength = 0;
		}

		this.item1.setVisible(false);
		this.item2.setVisible(false);
		// Runs after the mode branch because it reads the cannon positions set there. In mode 0
		// this puts the line's pivot on the cannon pivot and points it the way the cannon faces.
		redLine.setPosition(OFFSET_LINE + cannonRed.getX() + 75f,
				cannonRed.getY() + 47f);
		redLine.setRotation(cannonRed.getRotation() + 180f);
		redLine.setRotationCenterX(-OFFSET_LINE);

		blueLine.setPosition(OFFSET_LINE + cannonBlue.getX() + 75f,
				cannonBlue.getY() + 47f);
		blueLine.setRotation(cannonBlue.getRotation() + 180f);
		blueLine.setRotationCenterX(-OFFSET_LINE);
		for (int i = 0; i < redPlanes.length; i++) {
			redPlanes[i].setVisible(false);
			bluePlanes[i].setVisible(false);
			// Speeds are zeroed because mode 0 spawns set only speedY, so a plane reused from mode
			// 1 would otherwise keep its sideways speed.
			redPlanes[i].speedX = 0f;
			redPlanes[i].speedY = 0f;
			bluePlanes[i].speedX = 0f;
			bluePlanes[i].speedY = 0f;
		}
		for (int i = 0; i < this.rockets.length; i++) {
			this.rockets[i].setVisible(false);
		}
		for (int i = 0; i < this.effectTexts.length; i++) {
			this.effectTexts[i].setVisible(false);
		}
		for (int i = 0; i < this.explosions.length; i++) {
			this.explosions[i].setVisible(false);
		}

		this.blueScore = 0;
		this.redScore = 0;

		// Mode 0 turns the scores ±90° to face the players at the side edges; mode 1 puts them
		// either side of centre; mode 2 starts both at GAME_3_SCORE because they show what each
		// side has left.
		if (mode == 0) {
			this.redScoreText.setText("0");
			this.blueScoreText.setText("0");
			this.redScoreText.setPosition(40 + 5, CAMERA_HEIGHT - 140f);
			this.redScoreText.setRotation(90f);
			this.blueScoreText.setPosition(700, 70);
			this.blueScoreText.setRotation(-90f);
			this.redScoreText.setColor(0.1f, 0.1f, 0.1f);
			this.blueScoreText.setColor(0.1f, 0.1f, 0.1f);
		} else if (mode == 1) {
			this.redScoreText.setText("0");
			this.blueScoreText.setText("0");
			this.redScoreText.setRotation(0f);
			this.blueScoreText.setRotation(0f);
			this.redScoreText.setPosition(CAMERA_WIDTH / 2 - 10
					- this.redScoreText.getWidth(), 0);
			this.blueScoreText.setPosition(CAMERA_WIDTH / 2 + 10, 0);
			this.redScoreText.setColor(1f, 0.1f, 0.1f);
			this.blueScoreText.setColor(0.1f, 0.1f, 1f);
		} else if (mode == 2) {
			this.redScoreText.setText("" + GAME_3_SCORE);
			this.blueScoreText.setText("" + GAME_3_SCORE);
			this.redScoreText.setRotation(0f);
			this.blueScoreText.setRotation(0f);
			this.redScoreText.setPosition(10, 0);
			this.blueScoreText.setPosition(CAMERA_WIDTH
					- this.blueScoreText.getWidth() - 10, 0);
			this.redScoreText.setColor(1f, 0.1f, 0.1f);
			this.blueScoreText.setColor(0.1f, 0.1f, 1f);
		}

		// The stun/feedback tips are turned to face the side players, like the mode 0 scores.
		player1Tip.setText("");
		player2Tip.setText("");
		player1Tip.setPosition(40f, 80f);
		player1Tip.setRotationCenter(0f, 0f);
		player1Tip.setRotation(90f);
		player2Tip.setPosition(CAMERA_WIDTH - 120f, CAMERA_HEIGHT - 120f);
		player2Tip.setRotationCenter(0f, 0f);
		player2Tip.setRotation(-90f);
	}

	/**
	 * Refreshes the red score text. In mode 1 the position is recomputed as 400 - 10 - width so
	 * the right edge stays 10 units left of centre as digits are added. In mode 2 it shows red's
	 * remaining value, GAME_3_SCORE - blueScore floored at 0, e.g. 30 - 12 = 18.
	 */
	private void updateRedScoreDisplay() {
		if (mode == 0) {
			this.redScoreText.setText("" + this.redScore);
		} else if (mode == 1) {
			this.redScoreText.setText("" + this.redScore);
			this.redScoreText.setRotation(0f);
			this.redScoreText
					.setPosition(
							CAMERA_WIDTH / 2 - 10 - this.redScoreText.getWidth(),
							0);
		} else if (mode == 2) {
			this.redScoreText
					.setText(""
							+ (GAME_3_SCORE - this.blueScore > 0 ? GAME_3_SCORE
									- this.blueScore
									: 0));
			this.redScoreText.setPosition(10, 0);
		}
	}

	/**
	 * Mirror of updateRedScoreDisplay: mode 2 shows GAME_3_SCORE - redScore floored at 0,
	 * right-aligned 30 units from the edge.
	 */
	private void updateBlueScoreDisplay() {
		// Score
		if (mode == 0) {
			this.blueScoreText.setText("" + this.blueScore);
		} else if (mode == 1) {
			this.blueScoreText.setText("" + this.blueScore);
			this.blueScoreText.setRotation(0f);
			this.blueScoreText
					.setPosition(CAMERA_WIDTH / 2 + 10, 0);
		} else if (mode == 2) {
			this.blueScoreText
					.setText(""
							+ (GAME_3_SCORE - this.redScore > 0 ? GAME_3_SCORE
									- this.redScore
									: 0));
			this.blueScoreText.setPosition(CAMERA_WIDTH - this.blueScoreText.getWidth() - 30,
					0);
		}
	}

	/**
	 * Zeroing createCounter makes the first mode 0/1 spawn happen on the first playing frame,
	 * because onUpdate decrements it to -1.
	 */
	private void startGame() {
		status = STATUS_PLAYING;
		createCounter = 0;
		loadingText.setVisible(false);
	}

	/**
	 * Keeps the latest pause page's resume button so the back-to-cover dialog can remove it and,
	 * through getParent, its dark container.
	 */
	TiledSpriteButton resumeBtn;

	/**
	 * Builds a fresh 70%-opaque black overlay with a resume button each time. Setting status away
	 * from STATUS_PLAYING is what freezes the game: onUpdate and onSceneTouchEvent do nothing but
	 * tweens and tip timers until the button sets it back.
	 */
	private void addPausePage() {
		final Rectangle pauseContainer = new Rectangle(0, 0, CAMERA_WIDTH,
				CAMERA_HEIGHT);
		pauseContainer.setColor(0, 0, 0, 0.7f);
		final TiledSpriteButton goBtn = new TiledSpriteButton(346, 326, 207, 79,
				ttrResumeBtn.clone());
		goBtn
				.setPosition(CAMERA_WIDTH / 2f - goBtn.getWidth() / 2f, 220f
						+ 0);
		pauseContainer.attachChild(goBtn);
		resumeBtn = goBtn;
		mMainScene.getLastChild().attachChild(pauseContainer);
		goBtn.setOnClickListener(new ShapeOnClickListener() {

			@Override
			public void onClick(final Shape pSprite) {
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						mMainScene.unregisterTouchArea(goBtn);
						mMainScene.getLastChild().detachChild(pauseContainer);
						status = STATUS_PLAYING;
					}
				});
			}
		});
		mMainScene.registerTouchArea(goBtn);
	}

	/**
	 * Shows the cover: buttons registered as touch areas, the page slid down from y = -480, and
	 * the ad banner made visible on the UI thread once it exists.
	 */
	private void addCoverPage() {
		if (adView != null)
			Reactor.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adView.setVisibility(View.VISIBLE);
				}
			});
		status = STATUS_COVER;
		mMainScene.registerTouchArea(playBtn1);
		mMainScene.registerTouchArea(playBtn2);
		mMainScene.registerTouchArea(playBtn3);
		mMainScene.registerTouchArea(optionBtn);
		mMainScene.getLastChild().attachChild(coverPage);
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, coverPage, 0f,
				-CAMERA_HEIGHT, 0f, 0f, 0f, 0f, 1f, 1f, 15);
	}

	/**
	 * Shows the mode's instructions and its ready and background images. The images are drawn into
	 * position 0,0 of the shared ready and background textures, and the scene background is
	 * rebuilt from the new region.
	 */
	private void addReadyPage() {
		status = STATUS_HINT;

		this.readyText.setColor(0.13f, 0.13f, 0.13f);
		if (mode == 0) {
			this.readyText
					.setText("- Shoot opponent\u2019s color plane\n- Finger up to fire\n- Being stun if hit own plane.\n- Target: "
							+ GAME_1_SCORE + " score");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture,
					this, "gfx/attack_ready_bg.png", 0, 0);
			trGlobalBg = TextureRegionFactory.createFromAsset(mBgTexture, this,
					"gfx/bg.png", 0, 0);
		} else if (mode == 1) {
			this.readyText.setText("- Press opponent\u2019s color plane\n- Target: "
					+ GAME_2_SCORE + " score");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture,
					this, "gfx/attack_ready_bg2.png", 0, 0);
			trGlobalBg = TextureRegionFactory.createFromAsset(mBgTexture, this,
					"gfx/bg2.png", 0, 0);
		} else if (mode == 2) {
			this.readyText
					.setText("- Drag on screen to tune cannon\n- Finger up to fire\n- Destroy opponent's cannon");
			trReadyBg = TextureRegionFactory.createFromAsset(mReadyTexture,
					this, "gfx/attack_ready_bg3.png", 0, 0);
			trGlobalBg = TextureRegionFactory.createFromAsset(mBgTexture, this,
					"gfx/bg3.png", 0, 0);
		} else if (mode == 3) {
			trGlobalBg = TextureRegionFactory.createFromAsset(mBgTexture, this,
					"gfx/bg3.png", 0, 0);
			mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
					CAMERA_WIDTH, CAMERA_HEIGHT, trGlobalBg)));
			mMainScene.registerTouchArea(startBtn);
			mMainScene.getLastChild().attachChild(readyPage);
			Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, readyPage,
					0f, -CAMERA_HEIGHT, 0f, 0f, 0f, 0f, 1f, 1f, 15);
			if (adView != null)
				Reactor.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adView.setVisibility(View.VISIBLE);
						System.gc();
					}
				});
		}

		// The start button is registered only while the ready page is attached; its listener
		// unregisters it again.
		mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				CAMERA_WIDTH, CAMERA_HEIGHT, trGlobalBg)));
		mMainScene.registerTouchArea(startBtn);
		mMainScene.getLastChild().attachChild(readyPage);
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, readyPage, 0f,
				-CAMERA_HEIGHT, 0f, 0f, 0f, 0f, 1f, 1f, 15);
		if (adView != null)
			Reactor.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adView.setVisibility(View.VISIBLE);
					System.gc();
				}
			});
	}

	/**
	 * The winner is decided from the raw fields before the mode 2 conversion below, which keeps
	 * the comparison right in every mode: in mode 2 a higher redScore means red dealt more damage.
	 */
	private void addResultPage() {
		status = STATUS_RESULT;

		if (redScore > blueScore) {
			this.resultTitle.setText("Player 1 win!");
			this.resultTitle.setColor(1f, 0, 0);
		} else if (redScore < blueScore) {
			this.resultTitle.setText("Player 2 win!");
			this.resultTitle.setColor(0, 0, 1f);
		} else {
			this.resultTitle.setColor(0, 1f, 0);
			this.resultTitle.setText("Draw!");
		}
		if (mode == 0) {
			this.scoreText.setText(redScore + " : " + blueScore);
		} else if (mode == 1) {
			this.scoreText.setText(redScore + " : " + blueScore);
		} else if (mode == 2) {
			// reverse score
			redScore = GAME_3_SCORE - redScore;
			blueScore = GAME_3_SCORE - blueScore;
			if (redScore < 0)
				redScore = 0;
			if (blueScore < 0)
				blueScore = 0;
			this.scoreText.setText(blueScore + " : " + redScore);
		}

		this.scoreText.setColor(0, 0, 0);
		// Scaling about the text's centre makes it grow evenly in place; the position set below
		// still uses the unscaled width.
		this.scoreText.setScaleCenter(this.scoreText.getWidth() / 2f,
				this.scoreText.getHeight() / 2f);
		this.scoreText.setScale(1.5f);
		this.scoreText.setPosition(CAMERA_WIDTH / 2f - this.scoreText.getWidth()
				/ 2f, CAMERA_HEIGHT / 2f);

		this.resultTitle.setPosition(CAMERA_WIDTH / 2f
				- this.resultTitle.getWidth() / 2f, CAMERA_HEIGHT / 2f - 80);
		this.mMainScene.registerTouchArea(okBtn);
		this.mMainScene.getLastChild().attachChild(resultPage);
		Tweenlite.addMotionTween(Tween.BACK_EASE_OUT, resultPage, 0f,
				-CAMERA_HEIGHT, 0f, 0f, 0f, 0f, 1f, 1f, 15);
		if (adView != null) {
			Reactor.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					adView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void onLoadComplete() {

		// The tween system starts before addCoverPage because that call adds a tween.
		Tweenlite.init();
		addCoverPage();
		// findViewById and view changes must run on the UI thread. When addCoverPage ran just
		// above, adView was still null, so this runnable sets the banner's visibility itself from
		// the current status.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView = (RelativeLayout) findViewById(R.id.adsContains);
				// Ad settings are refreshed at most once a minute (60,000 ms).
				AdWhirlManager.setConfigExpireTimeout(1000 * 60); // every 1 min
				AdWhirlTargeting.setKeywords("android game free");
				AdWhirlTargeting.setTestMode(false);

				// ADD Banner
				AdWhirlLayout adWhirlLayout = new AdWhirlLayout(Reactor.this,
						"YOUR_ADWHIRL_KEY");
				int diWidth = 320, diHeight = 52;
				float density = getResources().getDisplayMetrics().density;
				// Caps the banner at 320x52 density-independent pixels, e.g. 480x78 px at density
				// 1.5.
				adWhirlLayout.setMaxWidth((int) ((diWidth) * (density)));
				adWhirlLayout.setMaxHeight((int) ((diHeight) * (density)));
				adView.addView(adWhirlLayout);
				if (status == STATUS_COVER) {
					adView.setVisibility(View.VISIBLE);
				} else {
					adView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt every time it opens. While playing it offers four items with ids
		// 0-3, on the cover two items with ids 0-1, and in any other status it stays empty.
		menu.clear();
		if (status == STATUS_PLAYING) {
			if (pause) {
				menu.add(0, 0, 0, "Home");
				menu.add(1, 1, 1, "Restart");
				menu.add(2, 2, 2, "Resume");
				menu.add(3, 3, 3, "Exit");
			} else {
				menu.add(0, 0, 0, "Home");
				menu.add(1, 1, 1, "Restart");
				menu.add(2, 2, 2, "Pause");
				menu.add(3, 3, 3, "Exit");
			}
		} else if (status == STATUS_COVER) {
			menu.add(0, 0, 0, "Setting");
			menu.add(1, 1, 1, "Exit");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem pItem) {
		// Item ids repeat between the two menus, so the action is chosen by status first, the same
		// way onPrepareOptionsMenu built them.
		if (status == STATUS_PLAYING) {
			switch (pItem.getItemId()) {
			case 0:
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						resetGame();
						addCoverPage();
					}
				});
				break;
			case 1:
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						resetGame();
						addReadyPage();
					}
				});
				break;
			case 2:
				runOnUpdateThread(new Runnable() {

					@Override
					public void run() {
						// Status is checked again inside the runnable because it may have changed
						// between the menu tap and the next update.
						if (status == STATUS_PLAYING) {
							status = Reactor.STATUS_PAUSE;
							addPausePage();
						}
					}
				});
				break;
			case 3:
				finish();
				break;
			}
		} else if (status == STATUS_COVER) {
			switch (pItem.getItemId()) {
			case 0:
				Intent myIntent = new Intent(Reactor.this, SetPrefs.class);
				Reactor.this.startActivityForResult(myIntent, 0);
				break;
			case 1:
				finish();
				break;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back is consumed either way: on the cover it asks whether to quit, anywhere else whether
		// to return to the cover.
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (status == STATUS_COVER) {
				this.showDialog(DIALOG_LEAVE);
			} else {
				this.showDialog(DIALOG_BACKCOVER);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Built once per id by the activity's managed-dialog mechanism and reused on later
		// showDialog calls; both dialogs can only be closed with a button.
		final Dialog dialog;
		switch (id) {
		case DIALOG_LEAVE:
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			d.setCancelable(false);
			d.setTitle("结束游戏?");
			d.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						Reactor.this.finish();
					}
			});
			d.setNegativeButton("否", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			dialog = d.create();
			break;
		case DIALOG_BACKCOVER:
			AlertDialog.Builder dd = new AlertDialog.Builder(this);
			dd.setCancelable(false);
			dd.setTitle("返回到主菜单？");
			dd.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								// The ready, result or pause page that is up goes, and its
								// button with it.
								mMainScene.getLastChild().detachChild(readyPage);
								mMainScene.unregisterTouchArea(startBtn);
								mMainScene.getLastChild().detachChild(resultPage);
								mMainScene.unregisterTouchArea(okBtn);
								// The parent of the resume button is the dark container that
								// addPausePage attached.
								if (resumeBtn != null) {
									mMainScene.getLastChild().detachChild(resumeBtn.getParent());
									mMainScene.unregisterTouchArea(resumeBtn);
								}
								// resetGame runs after the pages are removed and before
								// addCoverPage, so the cover opens on a cleared scene.
								resetGame();
								addCoverPage();
							}
						});
					}
			});
			dd.setNegativeButton("否", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {}
			});
			dialog = dd.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Launches one red rocket from the first hidden pool slot. If the cooldown is running, or all
	 * 15 rockets are in flight, nothing happens and the cooldown is not restarted.
	 */
	private void fireRedCannon() {

		if (player1ShootCounter > 0)
			return;
		for (int i = 0; i < 15; i++) {
			if (!this.rockets[i].isVisible()) {
				if (mode == 0) {
					player1ShootCounter = SHOOT_OFFSET;
				} else {
					player1ShootCounter = SHOOT_OFFSET2;
				}
				this.rockets[i].wakeup();
				this.rockets[i].setRotation(0f);
				// Cannon angle in radians, using 3.1415 for pi; used only for the mode 2 muzzle
				// offset.
				final float rad = (cannonRed.getRotation() / 180f) * 3.1415f;
				if (mode == 0) {
					// Mode 0 centres the rocket on the cannon pivot (75,47).
					this.rockets[i]
							.setPosition(
									cannonRed.getX() + 75f
											- rockets[i].getWidth() / 2,
									cannonRed.getY() + 47f
											- rockets[i].getHeight() / 2);
				} else if (mode == 2) {
					// Mode 2 starts the rocket 125 units from a fixed point on the cannon, in the
					// direction opposite the rotation angle. With the cannon at 135°, cos =
					// -0.707, so x = 10 + 90 - 9.5 + 88.4 ≈ 178.9.
					this.rockets[i].setPosition(cannonRed.getX()
							+ cannonRed.getWidth() - 50
							- rockets[i].getWidth() / 2f
							- 125f * (float) Math.cos(rad), cannonRed.getY()
							+ cannonRed.getHeight() - 49f
							- rockets[i].getHeight() / 2f
							- 125f * (float) Math.sin(rad));
				}
				// The rocket art points along rotation + 270°, which lines it up with the
				// direction it is fired in.
				this.rockets[i].setRotation(cannonRed.getRotation() + 270f);
				this.rockets[i].setVisible(true);
				this.rockets[i].type = 0;
				if (SOUND_ON)
					mButtonSound.play();
				if (mode == 2) {
					// The flight direction is rotation + 180°: at 135° that is 315°, up and to the
					// right. Strength 0.5 gives a speed of 20 * 0.8 = 16. In mode 0 red sits at
					// 180°, giving 360°, straight right.
					this.rockets[i].speedX = BULLET_SPEED_NORMAL
							* (redCannonStrength + 0.3f)
							* (float) Math.cos((cannonRed.getRotation() + 180f)
									* Math.PI / 180f);
					this.rockets[i].speedY = BULLET_SPEED_NORMAL
							* (redCannonStrength + 0.3f)
							* (float) Math.sin((cannonRed.getRotation() + 180f)
									* Math.PI / 180f);
				} else {
					this.rockets[i].speedX = BULLET_SPEED_NORMAL
							* (float) Math.cos((cannonRed.getRotation() + 180f)
									* Math.PI / 180f);
					this.rockets[i].speedY = BULLET_SPEED_NORMAL
							* (float) Math.sin((cannonRed.getRotation() + 180f)
									* Math.PI / 180f);
				}
				break;
			}
		}
	}

	/**
	 * Mirror of fireRedCannon for blue, marking the rocket type 1.
	 */
	private void fireBlueCannon() {

		if (player2ShootCounter > 0)
			return;
		for (int i = 0; i < 15; i++) {
			if (!this.rockets[i].isVisible()) {
				if (mode == 0) {
					player2ShootCounter = SHOOT_OFFSET;
				} else {
					player2ShootCounter = SHOOT_OFFSET2;
				}
				this.rockets[i].wakeup();
				this.rockets[i].setRotation(0f);
				final float rad = (cannonBlue.getRotation() / 180f) * 3.1415f;
				if (mode == 0) {
					this.rockets[i]
							.setPosition(
									cannonBlue.getX() + 75f
											- rockets[i].getWidth() / 2,
									cannonBlue.getY() + 47f
											- rockets[i].getHeight() / 2);
				} else if (mode == 2) {

					this.rockets[i].setPosition(cannonBlue.getX()
							+ cannonBlue.getWidth() - 50
							- rockets[i].getWidth() / 2f
							- 125f * (float) Math.cos(rad), cannonBlue.getY()
							+ cannonBlue.getHeight() - 49f
							- rockets[i].getHeight() / 2f
							- 125f * (float) Math.sin(rad));
				}
				this.rockets[i].setRotation(cannonBlue.getRotation() + 270f);
				this.rockets[i].setVisible(true);
				this.rockets[i].type = 1;
				if (SOUND_ON)
					mButtonSound.play();
				// At blue's mode 2 angle of 45° the flight direction is 225°, up and to the left;
				// at its mode 0 angle of 0° it is 180°, straight left.
				if (mode == 2) {
					this.rockets[i].speedX = BULLET_SPEED_NORMAL
							* (blueCannonStrength + 0.3f)
							* (float) Math
									.cos((cannonBlue.getRotation() + 180f)
											* Math.PI / 180f);
					this.rockets[i].speedY = BULLET_SPEED_NORMAL
							* (blueCannonStrength + 0.3f)
							* (float) Math
									.sin((cannonBlue.getRotation() + 180f)
											* Math.PI / 180f);
				} else {
					this.rockets[i].speedX = BULLET_SPEED_NORMAL
							* (float) Math
									.cos((cannonBlue.getRotation() + 180f)
											* Math.PI / 180f);
					this.rockets[i].speedY = BULLET_SPEED_NORMAL
							* (float) Math
									.sin((cannonBlue.getRotation() + 180f)
											* Math.PI / 180f);
				}
				break;
			}
		}
	}

	/**
	 * Plays the explosion on the first idle sprite, centred on x,y. If all ten are busy, no
	 * explosion is shown. The animation listener hides the sprite at the end, which frees the
	 * slot.
	 */
	private void createExplosion(final float x, final float y) {

		for (int i = 0; i < explosions.length; i++) {
			if (!this.explosions[i].isVisible()) {
				final AnimatedSprite e = this.explosions[i];
				e.setVisible(true);
				e.setPosition(x - e.getWidth() / 2f, y - e.getHeight() / 2f);
				e.animate(explosionFrames, false,
						new AnimatedSprite.IAnimationListener() {

							@Override
							public void onAnimationEnd(
									AnimatedSprite pAnimatedSprite) {
								e.setVisible(false);
							}
						});
				break;
			}
		}
	}

	/**
	 * Flies a score tile from x,y toward the scoring side while it fades. color 0 is red, 1 is
	 * blue. val selects tile val - 1, and deg is held as both start and end rotation, so the text
	 * stays turned toward the side player.
	 */
	private void createEffectText(final float x, final float y, int color,
			int val, float deg) {
		float tx = 0;
		float ty = 0;
		for (int i = 0; i < effectTexts.length; i++) {
			if (!this.effectTexts[i].isVisible()) {
				final TiledSprite e = this.effectTexts[i];
				e.setVisible(true);
				e.setPosition(x - e.getWidth() / 2f, y - e.getHeight() / 2f);
				if (mode == 0 || mode == 1) {
					// Modes 0 and 1 aim at the scorer's cannon centre; mode 2 aims at the top
					// corner above that player's score text.
					if (color == 0) {
						// red
						e.setColor(1f, 0, 0);
						tx = this.cannonRed.getX() + cannonRed.getWidth() / 2f;
						ty = this.cannonRed.getY() + cannonRed.getHeight() / 2f;
					} else {
						// blue
						e.setColor(0, 0, 1f);
						tx = this.cannonBlue.getX()
								+ cannonBlue.getWidth() / 2f;
						ty = this.cannonBlue.getY()
								+ cannonBlue.getHeight() / 2f;
					}
				} else if (mode == 2) {
					if (color == 0) {
						// red
						e.setColor(1f, 0, 0);
						tx = 0;
						ty = 0;
					} else {
						// blue
						e.setColor(0, 0, 1f);
						tx = CAMERA_WIDTH;
						ty = 0;
					}
				}
				e.setCurrentTileIndex(val - 1);
				Tweenlite.addMotionTween(Tween.CIRC_EASE_IN, e, x
						- e.getWidth() / 2f, y - e.getHeight() / 2f, tx,
						ty, deg, deg,
						1f, 1f, false, 30, new Tweenlistener() {
							// Counts the tween's 30 updates; alpha runs from 29/30 down to 0, so
							// the tile has faded out when it is hidden.
							int counter = 30;

							@Override
							public void onAnimationUpdate() {
								counter--;
								e.setAlpha(counter / 30f);
							}

							@Override
							public void onAnimationEnd() {
								e.setVisible(false);
							}
						});
				break;
			}
		}
	}

	@Override
	protected int getLayoutID() {
		// The layout must contain both the render surface view named below and the RelativeLayout
		// that onLoadComplete looks up for ads.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Touches count only while playing; in that status every event is consumed (true).
		// Otherwise false is returned so the scene's button touch areas handle them.
		if (status == STATUS_PLAYING) {
			final float x = pSceneTouchEvent.getX();
			final float y = pSceneTouchEvent.getY();

			if (mode == 0) {
				// Mode 0: the left 145 units belong to red and x > 655 to blue. val maps finger
				// height to an angle, 90 * (y - 240) / 240, so y = 0 gives -90, y = 360 gives 45
				// and y = 480 gives 90.
				if (x > 0 && x < 145) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (player1TipCounter <= 0) {
							float val = 90 * (y - CAMERA_HEIGHT / 2)
									/ (CAMERA_HEIGHT / 2);
							if (!PLAYER_RED_CONTROL)
								val = -val;
							// Red faces 180 - val, e.g. 135 for val 45. The line gets -val because
							// resetGame gave it the cannon angle + 180°, and 180 - val + 180 = 360
							// - val ≡ -val.
							this.cannonRed.setRotation(180 - val);
							redLine.setRotation(-val);
							fireRedCannon();
						} else {
							// Lifting the finger while stunned fires nothing and plays the bad
							// sound.
							if (SOUND_ON)
								mBadSound.play();
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
							|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						float val = 90 * (y - CAMERA_HEIGHT / 2)
								/ (CAMERA_HEIGHT / 2);
						if (!PLAYER_RED_CONTROL)
							val = -val;
						this.cannonRed.setRotation(180 - val);
						redLine.setRotation(-val);
					}
				} else if (x > 655) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (player2TipCounter <= 0) {
							float val = 90 * (y - CAMERA_HEIGHT / 2)
									/ (CAMERA_HEIGHT / 2);
							if (!PLAYER_BLUE_CONTROL)
								val = -val;
							// Blue mirrors red: cannon angle val, line angle 180 + val.
							this.cannonBlue.setRotation(0 + val);
							blueLine.setRotation(180 + val);
							fireBlueCannon();
						} else {
							if (SOUND_ON)
								mBadSound.play();
						}
					} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
							|| pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						float val = 90 * (y - CAMERA_HEIGHT / 2)
								/ (CAMERA_HEIGHT / 2);
						if (!PLAYER_BLUE_CONTROL)
							val = -val;
						this.cannonBlue.setRotation(0 + val);
						blueLine.setRotation(180 + val);
					}
				}
			} else if (mode == 1) {
				// Mode 1: each player taps planes of the other colour; tapping a blue plane scores
				// for red. Every visible plane under the finger counts, so overlapping planes all
				// score on one tap.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					for (int i = 0; i < bluePlanes.length; i++) {
						if (bluePlanes[i].isVisible()
								&& bluePlanes[i].contains(x, y)) {
							if (SOUND_ON)
								mGoodSound2.play();
							createExplosion(bluePlanes[i].getX()
									+ bluePlanes[i].getWidth() / 2,
									bluePlanes[i].getY()
											+ bluePlanes[i].getHeight() / 2);

							// Points are 3 - type: the small type 0 plane scores 3, type 1 scores
							// 2 and the large type 2 scores 1.
							final int s = (3 - bluePlanes[i].type);
							redScore += s;
							bluePlanes[i].setVisible(false);
							if (TEXT_EFFECT_ON)
								createEffectText(
										bluePlanes[i].getX()
												+ bluePlanes[i].getWidth() / 2f,
										bluePlanes[i].getY()
												+ bluePlanes[i].getHeight() / 2f,
										0, s, 90f);
							updatePlaneGlobalSpeed();
							updateRedScoreDisplay();
							updateBlueScoreDisplay();
						}
					}
					for (int i = 0; i < redPlanes.length; i++) {
						if (redPlanes[i].isVisible()
								&& redPlanes[i].contains(x, y)) {
							if (SOUND_ON)
								mGoodSound.play();
							createExplosion(redPlanes[i].getX()
									+ redPlanes[i].getWidth() / 2,
									redPlanes[i].getY()
											+ redPlanes[i].getHeight() / 2);

							final int s = (3 - redPlanes[i].type);
							blueScore += s;
							redPlanes[i].setVisible(false);
							if (TEXT_EFFECT_ON)
								createEffectText(
										redPlanes[i].getX()
												+ redPlanes[i].getWidth() / 2f,
										redPlanes[i].getY()
												+ redPlanes[i].getHeight() / 2f,
										1, s, -90f);
							updatePlaneGlobalSpeed();
							updateBlueScoreDisplay();
							updateRedScoreDisplay();
						}
					}
				}
			} else if (mode == 2) {
				// Mode 2: the screen half is decided per event from x, not per finger. A press
				// starts the charge at 0.025 (updateStrengthBar then grows any positive value) and
				// records the angle and height it started from.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (x > 0 && x < CAMERA_WIDTH / 2) {
						redCannonStrength = 0.025f;
						redLastDeg = cannonRed.getRotation();
						redLastX = x;
						redLastY = y;
					} else {
						blueCannonStrength = 0.025f;
						blueLastDeg = cannonBlue.getRotation();
						blueLastX = x;
						blueLastY = y;
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (x > 0 && x < CAMERA_WIDTH / 2) {
						// Dragging turns the cannon 180° per full screen height, reversed when the
						// control preference is off. From 135°, dragging 48 units down gives 135 +
						// 18 * -1 = 117°. The clamp to 91-179° keeps red aiming up and toward the
						// right.
						float redDeg = redLastDeg + (y - redLastY)
								/ CAMERA_HEIGHT * 180f
								* (PLAYER_RED_CONTROL ? -1 : 1);
						if (redDeg > 179f) {
							redDeg = 179f;
						} else if (redDeg < 91f) {
							redDeg = 91f;
						}
						cannonRed.setRotation(redDeg);
					} else {
						// Blue uses lastY - y, so the same downward drag moves it from 45° to 63°.
						// Both cannons then aim more steeply, and the clamp to 1-89° keeps blue
						// aiming up and toward the left.
						float blueDeg = blueLastDeg + (blueLastY - y)
								/ CAMERA_HEIGHT * 180f
								* (PLAYER_BLUE_CONTROL ? -1 : 1);
						if (blueDeg > 89f) {
							blueDeg = 89f;
						} else if (blueDeg < 1f) {
							blueDeg = 1f;
						}
						cannonBlue.setRotation(blueDeg);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (x > 0 && x < CAMERA_WIDTH / 2) {
						float redDeg = redLastDeg + (y - redLastY)
								/ CAMERA_HEIGHT * 180f
								* (PLAYER_RED_CONTROL ? -1 : 1);
						if (redDeg > 179f) {
							redDeg = 179f;
						} else if (redDeg < 91f) {
							redDeg = 91f;
						}
						cannonRed.setRotation(redDeg);
						// Fires with whatever charge has built up, then clears it so the bar
						// returns to frame 0.
						fireRedCannon();
						redCannonStrength = 0;
					} else {
						float blueDeg = blueLastDeg + (blueLastY - y)
								/ CAMERA_HEIGHT * 180f
								* (PLAYER_BLUE_CONTROL ? -1 : 1);
						if (blueDeg > 89f) {
							blueDeg = 89f;
						} else if (blueDeg < 1f) {
							blueDeg = 1f;
						}
						cannonBlue.setRotation(blueDeg);
						fireBlueCannon();
						blueCannonStrength = 0;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Picks the plane speed multiplier from the leading score compared with the current mode's
	 * target. With a target of 50: above 35 gives 1.5, above 15 gives 1.2, otherwise 1.0. Planes
	 * already flying keep their speed.
	 */
	private void updatePlaneGlobalSpeed() {
		int maxlimit = 100;
		if (mode == 0) {
			maxlimit = GAME_1_SCORE;
		} else if (mode == 1) {
			maxlimit = GAME_2_SCORE;
		} else if (mode == 2) {
			maxlimit = GAME_3_SCORE;
		}
		if (redScore > maxlimit * 0.7f || blueScore > maxlimit * 0.7f) {
			planeSpeedScaler = PLANE_SPEED_SCALE_3;
		} else if (redScore > maxlimit * 0.3f || blueScore > maxlimit * 0.3f) {
			planeSpeedScaler = PLANE_SPEED_SCALE_2;
		} else {
			planeSpeedScaler = PLANE_SPEED_SCALE_1;
		}
	}

	/**
	 * The charge rises 0.025 per frame, filling in 40 frames (about 1.3 s at 30 fps). Past 1 it
	 * wraps to 0.025, so holding too long restarts the charge. Strength 0.5 shows frame 10.
	 */
	private void updateStrengthBar() {
		// update Red
		if (redCannonStrength > 0) {
			redCannonStrength += 0.025f;
			if (redCannonStrength > 1f) {
				redCannonStrength = 0.025f;
			}
			powerRed.setCurrentTileIndex((int) (redCannonStrength * 20f));
		} else {
			powerRed.setCurrentTileIndex(0);
		}
		// update blue
		if (blueCannonStrength > 0) {
			blueCannonStrength += 0.025f;
			if (blueCannonStrength > 1f) {
				blueCannonStrength = 0.025f;
			}
			powerBlue.setCurrentTileIndex((int) (blueCannonStrength * 20f));
		} else {
			powerBlue.setCurrentTileIndex(0);
		}
	}

	/**
	 * Wind readout and arrow, shown only in mode 2.
	 */
	ChangeableText windText;
	Sprite windArrow;

	/**
	 * The charge and the angle and finger height recorded when a mode 2 drag starts.
	 */
	float blueLastDeg;
	float blueLastX;
	float blueLastY;
	float redLastX;
	float redLastDeg;
	float redLastY;
	float redCannonStrength;
	float blueCannonStrength;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		// Tweens and the stun timers below run in every status, so pages keep sliding in and stuns
		// wear off even while the game is paused or over.
		Tweenlite.processTweens();
		if (player2TipCounter > 0) {
			player2TipCounter--;
			if (player2TipCounter == 0) {
				player2Tip.setText("");
				cannonBlue.setColor(1, 1, 1);
			} else {
				cannonBlue.setColor(0.5f, 0.5f, 0.5f);
			}
		}
		if (player1TipCounter > 0) {
			player1TipCounter--;
			if (player1TipCounter == 0) {
				player1Tip.setText("");
				cannonRed.setColor(1, 1, 1);
			} else {
				cannonRed.setColor(0.5f, 0.5f, 0.5f);
			}
		}

		if (status == STATUS_PLAYING) {

			// The cooldowns stop at -1; firing needs them at zero or below.
			if (player1ShootCounter >= 0) {
				player1ShootCounter--;
			}
			if (player2ShootCounter >= 0) {
				player2ShootCounter--;
			}
			if (mode == 0) {
				this.createCounter--;
				// r (0-99) decides both whether item1 spawns (20% of spawn rounds, when r is a
				// multiple of 5) and where: above the screen moving down when r > 50, otherwise
				// below the screen moving up. Its x is 350 plus a random offset of -49 to 50.
				final int r = (int) (Math.random() * 100);
				if (createCounter < 0) {
					if (!this.item1.isVisible() && r % 5 == 0) {
						int rr = 50 - (int) (Math.random() * 100);
						if (r > 50) {
							this.item1.setPosition(CAMERA_WIDTH / 2f - 50f
									+ rr, -200f);
							this.item1.speedX = 0f;
							this.item1.speedY = 3f * planeSpeedScaler;
						} else {
							this.item1.setPosition(CAMERA_WIDTH / 2f - 50f
									+ rr, CAMERA_HEIGHT + 100f);
							this.item1.speedX = 0f;
							this.item1.speedY = -3f * planeSpeedScaler;
						}
						this.item1.setVisible(true);
					}
					// Create two planes at once in difference corner
					float r1 = (float) Math.random();
					float r2 = (float) Math.random();
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					float scale;
					int type;
					// One size and type for both planes of the pair: 20% large type 2 (scale 1.3),
					// 20% small type 0 (scale 0.7) and 60% type 1 (scale 1.0), each plus
					// extraSize.
					if (r5 > 0.8f) {
						scale = extraSize + 1.3f;
						type = 2;
					} else if (r5 > 0.6f) {
						scale = extraSize + 0.7f;
						type = 0;
					} else {
						scale = extraSize + 1.0f;
						type = 1;
					}
					float redSpeed;
					float yRed;
					float blueSpeed;
					float yBlue;
					// Above 50 the plane starts above the screen and moves down. For example r1 =
					// 0.73 gives speed SPEED_LIST[73 % 4] = 7 times the multiplier, starting at y
					// = -123. Otherwise it starts below the screen and moves up.
					if ((int) (100 * r1) > 50) {
						redSpeed = SPEED_LIST[(int) (100 * r1) % 4]
								* planeSpeedScaler;
						yRed = -50 - 100 * r1;
					} else {
						redSpeed = -SPEED_LIST[(int) (100 * r1) % 4]
								* planeSpeedScaler;
						yRed = CAMERA_HEIGHT + 100 * r1;
					}

					if ((int) (100 * r2) > 50) {
						blueSpeed = SPEED_LIST[(int) (100 * r2) % 4]
								* planeSpeedScaler;
						yBlue = -50 - 100 * r2;
					} else {
						blueSpeed = -SPEED_LIST[(int) (100 * r2) % 4]
								* planeSpeedScaler;
						yBlue = CAMERA_HEIGHT + 100 * r2;
					}

					// Spawn x stays between 170 and 570, out of the 145-unit touch zones at each
					// edge.
					final float xRed = 170 + 400 * r3;
					final float xBlue = 170 + 400 * r4;
					for (int i = 0; i < redPlanes.length; i++) {
						if (!redPlanes[i].isVisible()) {
							redPlanes[i].setVisible(true);
							redPlanes[i].setPosition(xRed, yRed);
							redPlanes[i].speedY = redSpeed;
							// Planes moving down are turned 180° so they face the way they travel.
							if (yRed < 0) {
								redPlanes[i].setRotation(180f);
							} else {
								redPlanes[i].setRotation(0f);
							}
							redPlanes[i].setScale(scale);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					for (int i = 0; i < bluePlanes.length; i++) {
						if (!bluePlanes[i].isVisible()) {
							bluePlanes[i].setVisible(true);
							bluePlanes[i].setPosition(xBlue, yBlue);
							bluePlanes[i].speedY = blueSpeed;
							if (yBlue < 0) {
								bluePlanes[i].setRotation(180f);
							} else {
								bluePlanes[i].setRotation(0f);
							}
							bluePlanes[i].setScale(scale);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					// If a pool had no hidden plane, that colour simply skips this round; the next
					// spawn is in 10 to 39 frames.
					this.createCounter = (int) (Math.random() * (MAX_CREATE_COUNTER - MIN_CREATE_COUNTER))
							+ MIN_CREATE_COUNTER;
				}
				// Move item
				if (this.item1.isVisible()) {
					this.item1.setPosition(this.item1.getX() + this.item1.speedX,
							this.item1.getY() + this.item1.speedY);
					// item1 is dropped once it is more than 400 units outside the screen.
					if ((this.item1.getY() < -400f)
							|| (this.item1.getY() > CAMERA_HEIGHT + 400f)
							|| (this.item1.getX() < -400f)
							|| (this.item1.getX() > CAMERA_WIDTH + 400f)) {
						this.item1.setVisible(false);
					} else {
						for (int i = 0; i < this.rockets.length; i++) {
							if (this.rockets[i].isVisible()
									&& this.item1
											.collidesWith(this.rockets[i])) {
								createExplosion(this.item1.getX()
										+ this.item1.getWidth() / 2, this.item1
										.getY()
										+ this.item1.getHeight() / 2);
								this.rockets[i].setVisible(false);
								this.item1.setVisible(false);
								// The shooter of item1 gains 5 points and a "Good!" tip.
								if (this.rockets[i].type == 0) {
									if (TEXT_EFFECT_ON)
										createEffectText(this.item1.getX()
												+ this.item1.getWidth() / 2f,
												this.item1.getY()
														+ this.item1
																.getHeight() / 2f,
												0, 5, 90f);
									redScore += 5;
									this.player1Tip.setText("Good!");
									player1Tip.setColor(0, 0.7f, 0);
									if (SOUND_ON)
										mGoodSound.play();
								} else {
									if (TEXT_EFFECT_ON)
										createEffectText(this.item1.getX()
												+ this.item1.getWidth() / 2f,
												this.item1.getY()
														+ this.item1
																.getHeight() / 2f,
												1, 5, -90f);
									blueScore += 5;
									this.player2Tip.setText("Good!");
									this.player2Tip.setColor(0, 0.7f, 0);
									if (SOUND_ON)
										mGoodSound.play();
								}
								updatePlaneGlobalSpeed();
								updateRedScoreDisplay();
								updateBlueScoreDisplay();
							}
						}
					}
				}

				// Move Bullet
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;
					this.rockets[i].setPosition(this.rockets[i].getX()
							+ this.rockets[i].speedX, this.rockets[i].getY()
							+ this.rockets[i].speedY);
					// Mode 0 rockets fly straight and are freed 150 units outside the screen.
					if ((this.rockets[i].getY() < -150f)
							|| (this.rockets[i].getY() > CAMERA_HEIGHT + 150f)
							|| (this.rockets[i].getX() < -150f)
							|| (this.rockets[i].getX() > CAMERA_WIDTH + 150f)) {
						this.rockets[i].setVisible(false);
						continue;
					}
					boolean hit = false;
					// Rockets hitting red planes
					for (int k = 0; k < this.redPlanes.length; k++) {
						if (!redPlanes[k].isVisible()) {
							continue;
						}
						// A red plane that is hit always gives blue 3 - type points. If red fired
						// the rocket, red is also stunned for 50 frames (about 1.7 s at 30 fps).
						if (redPlanes[k].collidesWith(this.rockets[i])) {
							redPlanes[k].setVisible(false);
							hit = true;
							createExplosion(redPlanes[k].getX()
									+ redPlanes[k].getWidth() / 2, redPlanes[k]
									.getY()
									+ redPlanes[k].getHeight() / 2);
							int s = 3 - redPlanes[k].type;
							blueScore += s;
							if (this.rockets[i].type == 0) {
								if (TEXT_EFFECT_ON)
									createEffectText(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2f,
											redPlanes[k].getY()
													+ redPlanes[k].getHeight()
													/ 2f, 1, s, 90f);
								this.player1TipCounter = 50;
								this.player1Tip.setText("Stun!");
								player1Tip.setColor(0.7f, 0, 0);
								if (SOUND_ON)
									mBadSound.play();
							} else {
								if (TEXT_EFFECT_ON)
									createEffectText(redPlanes[k].getX()
											+ redPlanes[k].getWidth() / 2f,
											redPlanes[k].getY()
													+ redPlanes[k].getHeight()
													/ 2f, 1, s, -90f);
								this.player2Tip.setText("Good!");
								player2Tip.setColor(0, 0.7f, 0);
								if (SOUND_ON)
									mGoodSound.play();
							}
							updatePlaneGlobalSpeed();
							updateRedScoreDisplay();
							updateBlueScoreDisplay();
						}
					}
					// Rockets hitting blue planes
					for (int k = 0; k < this.bluePlanes.length; k++) {
						if (!bluePlanes[k].isVisible()) {
							continue;
						}
						// Mirror case: a blue plane that is hit scores for red, and stuns blue if
						// blue fired.
						if (bluePlanes[k].collidesWith(this.rockets[i])) {
							bluePlanes[k].setVisible(false);
							createExplosion(bluePlanes[k].getX()
									+ bluePlanes[k].getWidth() / 2, bluePlanes[k]
									.getY()
									+ bluePlanes[k].getHeight() / 2);

							hit = true;
							int s = 3 - bluePlanes[k].type;
							redScore += s;
							if (this.rockets[i].type == 0) {
								if (TEXT_EFFECT_ON)
									createEffectText(bluePlanes[k].getX()
											+ bluePlanes[k].getWidth() / 2f,
											bluePlanes[k].getY()
													+ bluePlanes[k].getHeight()
													/ 2f, 0, s, 90f);
								this.player1Tip.setText("Good!");
								player1Tip.setColor(0, 0.7f, 0);
								if (SOUND_ON)
									mGoodSound.play();
							} else {
								if (TEXT_EFFECT_ON)
									createEffectText(bluePlanes[k].getX()
											+ bluePlanes[k].getWidth() / 2f,
											bluePlanes[k].getY()
													+ bluePlanes[k].getHeight()
													/ 2f, 0, s, -90f);
								this.player2TipCounter = 50;
								this.player2Tip.setColor(0.7f, 0, 0);
								this.player2Tip.setText("Stun!");
								if (SOUND_ON)
									mBadSound.play();
							}
							updatePlaneGlobalSpeed();
							updateRedScoreDisplay();
							updateBlueScoreDisplay();
						}
					}
					// The rocket is freed only after both loops, so one rocket can destroy several
					// overlapping planes in the same frame.
					if (hit)
						this.rockets[i].setVisible(false);
				}
			} else if (mode == 1) {
				this.createCounter--;
				if (createCounter < 0) {
					// Create two planes at once in difference degree
					float r3 = (float) Math.random();
					float r4 = (float) Math.random();
					float r5 = (float) Math.random();
					float r6 = (float) Math.random();

					float scale;
					int type;
					if (r5 > 0.8f) {
						scale = extraSize + 1.3f;
						type = 2;
					} else if (r5 > 0.6f) {
						scale = extraSize + 0.7f;
						type = 0;
					} else {
						scale = extraSize + 1.0f;
						type = 1;
					}

					// Mode 1 spawns each plane on a ring 520 to 600 units from the screen centre.
					// The screen corners are only about 466 units from the centre, so every plane
					// starts offscreen.
					final float redDeg = r3 * 360f; // of 360
					final float blueDeg = r4 * 360f; // of 360

					final float distance = 520f + 80f * r6;

					for (int i = 0; i < redPlanes.length; i++) {
						if (!redPlanes[i].isVisible()) {
							redPlanes[i].setVisible(true);
							redPlanes[i]
									.setPosition(
											CAMERA_WIDTH
													/ 2
													+ (float) Math.cos(3.1415f
															* redDeg / 180f)
													* distance,
											CAMERA_HEIGHT
													/ 2
													+ (float) Math
															.sin((3.1415f * redDeg / 180f))
													* distance);
							// The velocity is the negative of the spawn direction, so the plane
							// heads straight for the centre. The speed index comes from the same
							// random value as the angle.
							redPlanes[i].speedX = -(float) (Math.cos(3.1415f
									* redDeg / 180f)
									* SPEED_LIST[(int) (100 * r3) % 4] * planeSpeedScaler);
							redPlanes[i].speedY = -(float) (Math.sin(3.1415f
									* redDeg / 180f)
									* SPEED_LIST[(int) (100 * r3) % 4] * planeSpeedScaler);
							// The plane art is turned by angle - 90° so it faces the centre.
							redPlanes[i].setRotation(redDeg - 90f);
							redPlanes[i].setScale(scale);
							redPlanes[i].type = type;
							redPlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					for (int i = 0; i < bluePlanes.length; i++) {
						if (!bluePlanes[i].isVisible()) {
							bluePlanes[i].setVisible(true);
							bluePlanes[i]
									.setPosition(
											(CAMERA_WIDTH / 2)
													+ (float) Math.cos(3.1415f
															* blueDeg / 180f)
													* distance,
											CAMERA_HEIGHT
													/ 2
													+ (float) Math
															.sin(3.1415f
																	* blueDeg
																	/ 180f)
													* distance);
							bluePlanes[i].speedX = -(float) (Math.cos(3.1415f
									* blueDeg / 180f)
									* SPEED_LIST[(int) (100 * r4) % 4] * planeSpeedScaler);
							bluePlanes[i].speedY = -(float) (Math.sin(3.1415f
									* blueDeg / 180f)
									* SPEED_LIST[(int) (100 * r4) % 4] * planeSpeedScaler);
							bluePlanes[i].setRotation(blueDeg - 90f);
							bluePlanes[i].setScale(scale);
							bluePlanes[i].type = type;
							bluePlanes[i].setCurrentTileIndex(type);
							break;
						}
					}
					// The next mode 1 spawn comes 10 to 24 frames later.
					this.createCounter = (int) (Math.random() * (30 / 2)) + MIN_CREATE_COUNTER;
				}

			} else if (mode == 2) {
				// Mode 2 runs the charge bars, the falling item2, wind-blown dust, rocket flight
				// under gravity and wind, collisions, and wind changes.
				updateStrengthBar();
				if (!this.item2.isVisible()) {
					// item2 reappears only on frames where windCounter is zero or below, which
					// happens around each wind change.
					if (windCounter > 0)
						;
					else {
						int rr = 50 - (int) (Math.random() * 100);
						this.item2.setPosition(CAMERA_WIDTH / 2f - 50f + rr,
								-200f);
						this.item2.speedX = 0f;
						this.item2.speedY = 0f;
						this.item2.setVisible(true);
					}
				}
				if (this.item2.isVisible()) {
					// item2 drifts with the wind and falls under gravity of 0.02 per frame. It
					// explodes on its own once its centre drops below y = 400.
					this.item2.speedX += windForce * 0.1f;
					this.item2.speedY += 0.02f;
					this.item2.setPosition(this.item2.getX()
							+ this.item2.speedX, this.item2.getY()
							+ this.item2.speedY);
					if (item2.getY() + item2.getHeight() / 2f > CAMERA_HEIGHT - 80) {
						this.item2.setVisible(false);
						createExplosion(
								this.item2.getX() + this.item2.getWidth() / 2,
								this.item2.getY() + this.item2.getHeight() / 2);
					}
					if (this.item2.isVisible()) {
						for (int i = 0; i < this.rockets.length; i++) {
							if (this.rockets[i].isVisible()
									&& this.item2
											.collidesWith(this.rockets[i])) {
								this.rockets[i].setVisible(false);
								this.item2.setVisible(false);
								createExplosion(
										this.item2.getX()
												+ this.item2.getWidth() / 2,
										this.item2.getY()
												+ this.item2.getHeight() / 2);
								// Shooting item2 repairs the shooter: a red hit takes 5 off
								// blueScore (the damage red has taken), floored at 0, which raises
								// red's displayed value by 5.
								if (this.rockets[i].type == 0) {
									blueScore -= 5;
									if (blueScore < 0)
										blueScore = 0;
									if (TEXT_EFFECT_ON)
										createEffectText(this.item2.getX()
												+ this.item2.getWidth() / 2f,
												this.item2.getY()
														+ this.item2.getHeight()
														/ 2f, 0, 5, 90f);
								} else {
									redScore -= 5;
									if (redScore < 0)
										redScore = 0;
									if (TEXT_EFFECT_ON)
										createEffectText(this.item2.getX()
												+ this.item2.getWidth() / 2f,
												this.item2.getY()
														+ this.item2.getHeight()
														/ 2f, 1, 5, -90f);
								}

								updateRedScoreDisplay();
								updateBlueScoreDisplay();
								break;
							}
						}
					}
				}
				for (int i = 0; i < dustAry.length; i++) {
					// Streaks stretch with wind strength, move 20 units per unit of wind per
					// frame, and wrap around horizontally.
					dustAry[i].setScaleX(Math.abs(windForce) * 2);
					dustAry[i].setPosition(dustAry[i].getX() + windForce * 20f,
							dustAry[i].getY());
					if (dustAry[i].getX() < 0) {
						dustAry[i]
								.setPosition(
										dustAry[i].getX() + CAMERA_WIDTH,
										dustAry[i].getY());
					} else if (dustAry[i].getX() > CAMERA_WIDTH) {
						dustAry[i]
								.setPosition(
										dustAry[i].getX() - CAMERA_WIDTH,
										dustAry[i].getY());
					}
				}
				if (windForce > 0) {
					// trDust is one region shared by every streak, so this flip turns all of them
					// at once.
					trDust.setFlippedHorizontal(true);
				} else {
					trDust.setFlippedHorizontal(false);
				}
				// Move Bullet
				for (int i = 0; i < rockets.length; i++) {
					if (!rockets[i].isVisible())
						continue;
					this.rockets[i].setPosition(this.rockets[i].getX()
							+ this.rockets[i].speedX, this.rockets[i].getY()
							+ this.rockets[i].speedY);

					// Mode 2 rockets gain 0.5 downward speed per frame and 0.6 * windForce
					// sideways.
					this.rockets[i].update();
					this.rockets[i].speedY += 0.5f;
					this.rockets[i].speedX += windForce * 0.6f;
					// Points the rocket along its velocity. atan only covers -90° to 90°, so the
					// sign of speedX picks +90° or -90°. 57.29747 is close to 180/pi. For example
					// speedX = 10 and speedY = -10 give atan(-1) = -45°, so the rotation is 45°.
					if (this.rockets[i].speedX != 0f) {
						if (this.rockets[i].speedX > 0f) {
							this.rockets[i]
									.setRotation(57.29747f
											* (float) Math
													.atan(this.rockets[i].speedY
															/ this.rockets[i].speedX)
											+ 90f);
						} else {
							this.rockets[i]
									.setRotation(57.29747f
											* (float) Math
													.atan(this.rockets[i].speedY
															/ this.rockets[i].speedX)
											- 90f);
						}
					} else {
						if (this.rockets[i].speedY > 0f) {
							this.rockets[i].setRotation(90f);
						} else {
							this.rockets[i].setRotation(270f);
						}
					}
					if ((this.rockets[i].getY() < -150f)
							|| (this.rockets[i].getY() > CAMERA_HEIGHT + 150f)
							|| (this.rockets[i].getX() < -150f)
							|| (this.rockets[i].getX() > CAMERA_WIDTH + 150f)) {
						this.rockets[i].setVisible(false);
						continue;
					}

					// Collision check
					// Rocket to Rocket
					if (rockets[i].frame <= 5)
						continue;
					float rx = this.rockets[i].getX()
							+ this.rockets[i].getWidth() / 2f;
					float ry = this.rockets[i].getY()
							+ this.rockets[i].getHeight() / 2f;

					// When two rockets collide, both are removed and onUpdate returns at once.
					// Plane movement and the end-of-game check then wait for the next frame.
					for (int k = 0; k < this.rockets.length; k++) {
						if (!this.rockets[k].isVisible() || k == i)
							continue;
						if (this.rockets[k].collidesWith(this.rockets[i])) {
							this.rockets[k].setVisible(false);
							this.rockets[i].setVisible(false);
							createExplosion(rx, ry);
							return;
						}
					}
					// A positive value from collidesWithRocket means that cannon was hit: 1 deals
					// 3 damage and any other positive value deals 5, credited to the other player.
					int redV = cannonRed.collidesWithRocket(this.rockets[i]);
					int blueV = cannonBlue.collidesWithRocket(this.rockets[i]);
					if (redV > 0) {
						this.rockets[i].setVisible(false);
						blueScore += (redV == 1) ? 3 : 5;
						if (SOUND_ON)
							mGoodSound.play();
						updateRedScoreDisplay();
						updateBlueScoreDisplay();
						createExplosion(rx, ry);
						if (TEXT_EFFECT_ON)
							createEffectText(rx, ry, 0, (redV == 1) ? 8 : 10,
									-90f);
						break;
					} else if (blueV > 0) {
						this.rockets[i].setVisible(false);
						redScore += (blueV == 1) ? 3 : 5;
						if (SOUND_ON)
							mGoodSound.play();
						updateRedScoreDisplay();
						updateBlueScoreDisplay();
						createExplosion(rx, ry);
						if (TEXT_EFFECT_ON)
							createEffectText(rx, ry, 1, (blueV == 1) ? 8 : 10,
									90f);
						break;
					}
					// Collide Terrain
					if ((rx > 385 && rx < 425 && ry > 324) // island
							|| (rx < 200 && ry > 400) // left mount
							|| (rx > 587 && ry > 400)) { // right mount
						this.rockets[i].setVisible(false);
						if (SOUND_ON)
							mBadSound.play();
						createExplosion(rx, ry);
					}
				}
				// After a reset to 140, the next new wind comes 142 frames later (about 4.7 s).
				// From resetGame's 0, the first change comes on the second frame. The new value is
				// shown as (int)(windForce * 200), e.g. 0.3 shows 60.
				if (windCounter-- < 0) {
					windCounter = 140;
					windForce = 0.5f - (float) Math.random();
					windText.setText(""
							+ ((int) (windForce * 200)));
					windText.setPosition(CAMERA_WIDTH / 2f
							- windText.getWidth() / 2f, windText.getY());
					if (windForce > 0) {
						// The arrow's region is flipped for positive wind.
						windArrow.getTextureRegion().setFlippedHorizontal(true);
					} else {
						windArrow.getTextureRegion()
								.setFlippedHorizontal(false);
					}
				}
			}

			int distanceCheck;

			// The cull margin differs by mode because mode 1 spawns up to 600 units from the
			// centre. A plane straight below the centre starts at y ≈ 840, which the 630 limit of
			// a 150 margin would drop at once, while 400 allows up to 880.
			if (mode == 0) {
				distanceCheck = 150;
			} else {
				distanceCheck = 400;
			}

			// Move Plane
			for (int i = 0; i < redPlanes.length; i++) {
				if (!redPlanes[i].isVisible())
					continue;
				redPlanes[i].setPosition(redPlanes[i].getX()
						+ redPlanes[i].speedX, redPlanes[i].getY()
						+ redPlanes[i].speedY);
				float x = redPlanes[i].getX() + redPlanes[i].getWidth() / 2;
				float y = redPlanes[i].getY() + redPlanes[i].getHeight() / 2;
				if (y < -distanceCheck || y > CAMERA_HEIGHT + distanceCheck
						|| x < -distanceCheck || x > CAMERA_WIDTH + distanceCheck)
					redPlanes[i].setVisible(false);
			}
			for (int i = 0; i < bluePlanes.length; i++) {
				if (!bluePlanes[i].isVisible())
					continue;
				bluePlanes[i].setPosition(bluePlanes[i].getX()
						+ bluePlanes[i].speedX, bluePlanes[i].getY()
						+ bluePlanes[i].speedY);
				float x = bluePlanes[i].getX() + bluePlanes[i].getWidth() / 2;
				float y = bluePlanes[i].getY() + bluePlanes[i].getHeight() / 2;
				if (y < -distanceCheck || y > CAMERA_HEIGHT + distanceCheck
						|| x < -distanceCheck || x > CAMERA_WIDTH + distanceCheck)
					bluePlanes[i].setVisible(false);
			}
			// Reaching the mode's target ends the round. In mode 2 this means a player's damage
			// total has used up the other's starting value.
			int limit = 30;
			if (mode == 0) {
				limit = GAME_1_SCORE;
			} else if (mode == 1) {
				limit = GAME_2_SCORE;
			} else if (mode == 2) {
				limit = GAME_3_SCORE;
			}
			if (redScore >= limit || blueScore >= limit) {
				status = STATUS_RESULT;
				// The "Game Over" text stays up for 30 frames (one second at 30 fps) before the
				// result page slides in.
				gameoverCounting = 30;
				loadingText.setVisible(true);
				loadingText.setText("Game Over");
			}
		} else if (status == STATUS_RESULT) {
			gameoverCounting--;
			if (gameoverCounting == 0) {
				gameoverCounting = -1;
				addResultPage();
			}
		}
	}

	SpriteButton optionBtn;

	/**
	 * Required by IUpdateHandler; nothing needs resetting here.
	 */
	@Override
	public void reset() {
	}

	/**
	 * Built once in onLoadScene; attached to the last layer only while shown.
	 */
	Sprite coverPage;
	Sprite readyPage;
	Sprite resultPage;

	TiledSpriteButton startBtn;
	ChangeableText resultTitle;
	TiledSpriteButton okBtn;

	TiledSpriteButton playBtn1;
	TiledSpriteButton playBtn2;
	TiledSpriteButton playBtn3;

	private ChangeableText readyText;

	@Override
	protected void onDestroy() {
		// Tweenlite.destory() is called before super.onDestroy().
		Tweenlite.destory();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is used by both the gear button and the cover menu to open the settings
		// screen.
		if (requestCode == 0) {
			reloadPreference();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Copies the settings into the static fields. The score targets are stored as strings, and
	 * parseInt throws NumberFormatException for a value that is not a decimal integer. The mode 1
	 * default of 50 replaces the field's initial 30 from the first call in onCreate onward.
	 */
	private void reloadPreference() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		TEXT_EFFECT_ON = prefs.getBoolean("anieffect", true);
		SOUND_ON = prefs.getBoolean("soundon", true);
		PLAYER_RED_CONTROL = prefs.getBoolean("control1", true);
		PLAYER_BLUE_CONTROL = prefs.getBoolean("control2", true);
		GAME_1_SCORE = Integer.parseInt(prefs
				.getString("minigame1_score", "30"));
		GAME_2_SCORE = Integer.parseInt(prefs
				.getString("minigame2_score", "50"));
		GAME_3_SCORE = Integer.parseInt(prefs
				.getString("minigame3_score", "30"));
	}

}
