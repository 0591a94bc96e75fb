/*
 * Starts other activities for the main activity: a browser view of the support address, or the
 * settings screen.
 */
package com.zenvidex.mame4droid.helpers;

import android.content.Intent;
import android.net.Uri;

import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.UserPreferences;

public class MainHelper {

	// A placeholder: the first commit names no address for the support page.
	public static final String SUPPORT_URL = "https://example.com/support";

	protected MAME4droid mm = null;

	public MainHelper(MAME4droid value) {
		mm = value;
	}

	public void showWeb() {
		mm.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SUPPORT_URL)));
	}

	public void showSettings() {
		mm.startActivity(new Intent(mm, UserPreferences.class));
	}
}
