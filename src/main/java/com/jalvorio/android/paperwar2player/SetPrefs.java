package com.jalvorio.android.paperwar2player;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. Reactor reads what it sets in reloadPreference.
 */
public class SetPrefs extends PreferenceActivity {
	/**
	 * The superclass has to run first: it sets up what the preferences are added to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
