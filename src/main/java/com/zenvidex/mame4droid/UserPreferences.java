/*
 * Builds a settings screen in code with one text preference for the ROMs folder, stored under
 * PrefsHelper's key so that PrefsHelper.getROMsDIR reads what is typed here.
 */
package com.zenvidex.mame4droid;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.zenvidex.mame4droid.helpers.PrefsHelper;

public class UserPreferences extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		EditTextPreference romsDir = new EditTextPreference(this);
		romsDir.setKey(PrefsHelper.PREF_ROMsDIR);
		romsDir.setTitle("\u8bbe\u7f6e");
		// Used only while nothing is stored under the key; it then shows the same fallback that
		// getROMsDIR returns.
		romsDir.setDefaultValue(new PrefsHelper(this).getROMsDIR());
		screen.addPreference(romsDir);
		// Set once at creation, so the summary shows the text that was stored when the screen
		// opened.
		romsDir.setSummary(romsDir.getText());
		setPreferenceScreen(screen);
	}
}
