/*
 * Keeps the on-screen control layout as the input view's X and Y translation in shared
 * preferences. Saving stores the current offset. Discarding puts the view back at the last saved
 * offset, or at 0,0 if nothing was saved, which is also how the activity restores the layout when
 * it starts.
 */
package com.zenvidex.mame4droid.input;

import android.content.SharedPreferences;
import android.view.View;

import com.zenvidex.mame4droid.MAME4droid;

public class ControlCustomizer {

	public static final String PREF_LAYOUT_X = "PREF_LAYOUT_X";
	public static final String PREF_LAYOUT_Y = "PREF_LAYOUT_Y";

	/**
	 * Static, so it is shared by every instance and outlives the activity.
	 */
	public static boolean enabled = false;

	protected MAME4droid mm = null;

	public ControlCustomizer(MAME4droid value) {
		mm = value;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public void saveDefinedControlLayout() {
		View view = mm.getInputView();
		mm.getPrefsHelper().getSharedPreferences().edit().putFloat(PREF_LAYOUT_X, view.getTranslationX())
				.putFloat(PREF_LAYOUT_Y, view.getTranslationY()).commit();
	}

	public void discardDefinedControlLayout() {
		View view = mm.getInputView();
		SharedPreferences prefs = mm.getPrefsHelper().getSharedPreferences();
		view.setTranslationX(prefs.getFloat(PREF_LAYOUT_X, 0));
		view.setTranslationY(prefs.getFloat(PREF_LAYOUT_Y, 0));
	}
}
