/*
 * Base game activity that routes the hardware volume keys to the music stream. It logs destroy,
 * pause and resume before passing them on to the engine. The options menu handlers defer to the
 * default behavior, except item selection, which always reports the item as not handled. reset()
 * is an empty hook for subclasses.
 */
package com.jalvorio.android.andengine.extension;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * 這個Class主要是建立所有遊戲都需要使用到的功能
 */
public abstract class EngineBase extends BaseGameActivity {

	/* ## 選單的識別id */
	private static final int MENU_RESET = Menu.FIRST;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// 設定音樂的標號為STREAM_MUSIC
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	}



	/* ## 建立選單 */
	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		return super.onCreateOptionsMenu(pMenu);
	}

	/* ## 準備選單，沒有要使用 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu pMenu) {
		return super.onPrepareOptionsMenu(pMenu);
	}
	
	
	/* ## 當使用者選擇選單後的處理 */
	@Override
	public boolean onMenuItemSelected(int pFeatureId, MenuItem pItem) {
		// Returning false lets the platform continue its default handling of every menu item.
		return false;
	}

	public void reset(){
		
	}
	
	// ===========================================================
	// Destroy, Pause, Resume
	// ===========================================================
	
	@Override
	protected void onDestroy() {
		
		System.out.println("EngineBase::onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		System.out.println("EngineBase::onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		System.out.println("EngineBase::onResume");
		super.onResume();
	}
}
