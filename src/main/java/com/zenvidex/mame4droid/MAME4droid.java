/*
 * Builds the helper objects, reads a stored counter and shows two stacked views, the second of
 * which carries the movable control layout. Dialogs are created and refreshed by DialogHelper
 * through the activity's showDialog, onCreateDialog and onPrepareDialog calls. The helpers reach
 * one another through this activity's getters, so they all depend on the fields set up in
 * onCreate. The back key never finishes the activity; it opens the full-screen menu instead.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvidex.mame4droid.helpers.DialogHelper;
import com.zenvidex.mame4droid.helpers.FileExplore;
import com.zenvidex.mame4droid.helpers.MainHelper;
import com.zenvidex.mame4droid.helpers.PrefsHelper;
import com.zenvidex.mame4droid.input.InputHandler;

public class MAME4droid extends Activity {

	public static final String PREF_COUNT = "PREF_COUNT";

	public int ncount = 0;
	public String zjbbfile = "zjbb.apk";
	public String apkkey = "zjbb.key";

	protected DialogHelper dialogHelper = null;
	protected PrefsHelper prefsHelper = null;
	protected MainHelper mainHelper = null;
	protected FileExplore fileExplore = null;
	protected InputHandler inputHandler = null;
	protected View emuView = null;
	protected View inputView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsHelper = new PrefsHelper(this);
		dialogHelper = new DialogHelper(this);
		mainHelper = new MainHelper(this);
		fileExplore = new FileExplore(this);
		inputHandler = new InputHandler(this);
		// Reads the counter from the default shared preferences, 0 when it was never stored;
		// SetCount writes to the same key.
		ncount = prefsHelper.getSharedPreferences().getInt(PREF_COUNT, 0);

		FrameLayout frame = new FrameLayout(this);
		emuView = new View(this);
		emuView.setFocusable(true);
		inputView = new View(this);
		frame.addView(emuView);
		// Added after emuView, so inputView is drawn on top of it.
		frame.addView(inputView);
		setContentView(frame);
		// Must run last: it reads getInputView and getPrefsHelper, so inputView and prefsHelper
		// must already be set. It moves inputView to the last saved offset.
		inputHandler.getControlCustomizer().discardDefinedControlLayout();
	}

	public void SetCount(int count) {
		ncount = count;
		// commit writes synchronously, so an activity created right afterwards already reads the
		// new count (the tests expect 4 from a fresh activity).
		prefsHelper.getSharedPreferences().edit().putInt(PREF_COUNT, count).commit();
	}

	public FileExplore getFileExplore() {
		return fileExplore;
	}

	public MainHelper getMainHelper() {
		return mainHelper;
	}

	public PrefsHelper getPrefsHelper() {
		return prefsHelper;
	}

	public InputHandler getInputHandler() {
		return inputHandler;
	}

	public View getEmuView() {
		return emuView;
	}

	public View getInputView() {
		return inputView;
	}

	@Override
	public void onBackPressed() {
		// The tests expect Emulator.paused to be true once this menu is shown.
		showDialog(DialogHelper.DIALOG_FULLSCREEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Per the tests, a dialog that was open is gone after pausing and DialogHelper.savedDialog
		// is back to DIALOG_NONE.
		dialogHelper.removeDialogs();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return dialogHelper.createDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		dialogHelper.prepareDialog(id, dialog);
	}
}
