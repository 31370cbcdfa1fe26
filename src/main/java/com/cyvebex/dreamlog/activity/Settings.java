/*
 * Builds its whole screen from the preferences XML resource; Android's preference framework saves
 * each change to the default shared preferences with no further code here.
 */
package com.cyvebex.dreamlog.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cyvebex.dreamlog.R;

/**
 * Shows res/xml/preferences.xml, whose uploadDreams box PreferenceUtils.uploadDreams reads.
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
