/*
 * Wraps the app's default shared preferences and reads and writes the ROMs folder path.
 */
package com.zenvidex.mame4droid.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public class PrefsHelper {

	public static final String PREF_ROMsDIR = "PREF_ROMsDIR";

	protected Context context = null;

	public PrefsHelper(Context value) {
		context = value;
	}

	public SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getROMsDIR() {
		// The fallback, a "ROMs" folder under external storage, is returned only when no value is
		// stored; it is not created here.
		return getSharedPreferences().getString(PREF_ROMsDIR,
				new File(Environment.getExternalStorageDirectory(), "ROMs").getPath());
	}

	public void setROMsDIR(String value) {
		// commit is synchronous, so a getROMsDIR call right after it sees the new path.
		getSharedPreferences().edit().putString(PREF_ROMsDIR, value).commit();
	}
}
