/*
 * Robolectric tests that drive the main activity through its dialogs. They check the Emulator
 * flags, stored preferences, started intents and the flags recorded by the offer-wall class.
 * Emulator, DialogHelper.savedDialog and the offer-wall class keep static state between tests, so
 * launch resets them before building a fresh activity. The helpers take the latest shown dialog,
 * press a button or list item, and then idle the main looper so that posted click and dismiss work
 * runs before the assertions.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.TextView;

import com.nd.dianjin.DianJinPlatform;
import com.zenvidex.mame4droid.helpers.DialogHelper;
import com.zenvidex.mame4droid.helpers.MainHelper;
import com.zenvidex.mame4droid.helpers.PrefsHelper;
import com.zenvidex.mame4droid.input.ControlCustomizer;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	ActivityController<MAME4droid> controller;
	MAME4droid mm;

	@Before
	public void launch() {
		Emulator.resume();
		Emulator.inMAME = false;
		DialogHelper.savedDialog = DialogHelper.DIALOG_NONE;
		DianJinPlatform.destroy();
		// setup runs create, start and resume, so the saved control layout is already applied.
		controller = Robolectric.buildActivity(MAME4droid.class).setup();
		mm = controller.get();
	}

	AlertDialog shown() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	void click(int which) {
		shown().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void item(int item) {
		shadowOf(shown()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Opens the back-key menu, checks that it paused the emulator, then picks the item by index.
	 */
	void menu(int item) {
		mm.onBackPressed();
		assertTrue(Emulator.paused);
		item(item);
	}

	@Test
	public void launchThenMenuBackAndCancelResume() {
		// Menu item 3 resumes; cancelling the menu also leaves the emulator running.
		menu(3);
		assertFalse(Emulator.paused);
		mm.onBackPressed();
		shown().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Emulator.paused);
	}

	@Test
	public void optionsBalanceShowsStoredCount() {
		assertEquals(0, mm.ncount);
		mm.SetCount(7);
		menu(0);
		assertTrue(Emulator.paused);
		item(1);
		// The expected toast embeds the stored count 7.
		assertEquals("\u60a8\u5269\u4f59\u6e38\u620f\u5e01:7\u4e2a", ShadowToast.getTextOfLatestToast());
		assertFalse(Emulator.paused);
	}

	@Test
	public void exitNoMoreAndYes() {
		menu(2);
		// Outside a game, menu item 2 opens the exit dialog, whose neutral button resumes.
		// Negative opens the offer wall, where state 1 pauses and 0 resumes. Positive clears the
		// wall flag and listener.
		click(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(Emulator.paused);
		mm.showDialog(DialogHelper.DIALOG_EXIT);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(DianJinPlatform.offerWallShown);
		DianJinPlatform.offerWallStateListener.onOfferWallState(1);
		assertTrue(Emulator.paused);
		DianJinPlatform.offerWallStateListener.onOfferWallState(0);
		assertFalse(Emulator.paused);
		mm.showDialog(DialogHelper.DIALOG_EXIT);
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(DianJinPlatform.offerWallShown);
		assertNull(DianJinPlatform.offerWallStateListener);
	}

	@Test
	public void exitInGamePauses() {
		// With inMAME set, the same menu item opens DIALOG_EXIT_GAME instead, and the emulator
		// stays paused.
		Emulator.inMAME = true;
		menu(2);
		assertTrue(shadowOf(mm).getDialogById(DialogHelper.DIALOG_EXIT_GAME).isShowing());
		assertTrue(Emulator.paused);
	}

	@Test
	public void infoShowsMessageAndOkResumes() {
		// The message is set through a separate DialogHelper instance, so the test relies on it
		// being shared with the activity's own helper.
		new DialogHelper(mm).setInfoMsg("hello");
		mm.showDialog(DialogHelper.DIALOG_INFO);
		assertEquals("hello", message(shown()));
		assertTrue(Emulator.paused);
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(Emulator.paused);
	}

	@Test
	public void coinsUsedUpOpensOfferWallOrGoesBack() {
		mm.showDialog(DialogHelper.DIALOG_GET_REQUST);
		assertTrue(Emulator.paused);
		// Negative resumes; positive opens the offer wall.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(Emulator.paused);
		mm.showDialog(DialogHelper.DIALOG_GET_REQUST);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(DianJinPlatform.offerWallShown);
	}

	@Test
	public void installBonusIsGivenOnce() throws Exception {
		File roms = temp.newFolder();
		// The nvram subfolder is made first because the expected apk and key paths lie under
		// ROMs/nvram.
		new File(roms, "nvram").mkdir();
		mm.getPrefsHelper().setROMsDIR(roms.getPath());
		mm.SetCount(1);
		mm.showDialog(DialogHelper.DIALOG_GETM_SUCCESS);
		click(DialogInterface.BUTTON_POSITIVE);
		// The count goes from 1 to 4, and a newly built activity reads that value from
		// preferences.
		assertEquals(4, Robolectric.buildActivity(MAME4droid.class).setup().get().ncount);
		Intent install = shadowOf(mm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(roms, "nvram/" + mm.zjbbfile).getPath(), install.getData().getPath());
		assertTrue(new File(roms, "nvram/" + mm.apkkey).exists());
		assertTrue(new File(mm.getFilesDir(), mm.apkkey).exists());

		ShadowToast.reset();
		// The second press, with both key files now present, shows a toast, keeps the count at 4
		// and starts no activity.
		mm.showDialog(DialogHelper.DIALOG_GETM_SUCCESS);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("\u60a8\u5df2\u5b89\u88c5\u8fc7\u8be5\u5e94\u7528\uff01", ShadowToast.getTextOfLatestToast());
		assertEquals(4, mm.ncount);
		assertNull(shadowOf(mm).getNextStartedActivity());
	}

	@Test
	public void writeErrorOkOpensFileExplorer() {
		new DialogHelper(mm).setErrorMsg("cannot write");
		mm.showDialog(DialogHelper.DIALOG_ERROR_WRITING);
		assertEquals("cannot write", message(shown()));
		click(DialogInterface.BUTTON_POSITIVE);
		// OK on the write error records the file explorer as savedDialog.
		assertEquals(DialogHelper.DIALOG_LOAD_FILE_EXPLORER, DialogHelper.savedDialog);
	}

	@Test
	public void fileExplorerPicksSubFolderAndGoesUp() throws Exception {
		File roms = temp.newFolder();
		File games = new File(roms, "games");
		games.mkdir();
		mm.getPrefsHelper().setROMsDIR(roms.getPath());
		mm.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
		// Item 1 is "games", right after "..". The empty games folder then lists only "..".
		item(1);
		assertEquals(1, shown().getListView().getCount());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(games.getPath(), mm.getPrefsHelper().getROMsDIR());
		// The explorer keeps its path, so it reopens in games, and item 0 goes back up to roms.
		mm.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
		item(0);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(roms.getPath(), mm.getPrefsHelper().getROMsDIR());
	}

	@Test
	public void fileExplorerOnMissingFolderShowsOnlyUp() {
		mm.getPrefsHelper().setROMsDIR(new File(temp.getRoot(), "missing").getPath());
		mm.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
		// A folder that does not exist still lists the ".." entry.
		assertEquals(1, shown().getListView().getCount());
	}

	@Test
	public void thanksOkOpensSupportPage() {
		mm.showDialog(DialogHelper.DIALOG_THANKS);
		click(DialogInterface.BUTTON_POSITIVE);
		Intent web = shadowOf(mm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(MainHelper.SUPPORT_URL, web.getDataString());
	}

	@Test
	public void settingsShowAndStoreRomsFolder() {
		mm.getPrefsHelper().setROMsDIR("/sdcard/old");
		menu(0);
		item(0);
		Intent intent = shadowOf(mm).getNextStartedActivity();
		UserPreferences settings = Robolectric.buildActivity(UserPreferences.class, intent).setup().get();
		EditTextPreference romsDir = (EditTextPreference) settings.findPreference(PrefsHelper.PREF_ROMsDIR);
		// The summary shows the value stored before the screen opened.
		assertEquals("/sdcard/old", romsDir.getSummary());
		settings.getPreferenceScreen().onItemClick(null, null, 0, 0);
		romsDir.getEditText().setText("/sdcard/new");
		// shown() now returns the preference's edit dialog, whose OK button writes the text into
		// the shared preferences.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("/sdcard/new", mm.getPrefsHelper().getROMsDIR());
	}

	@Test
	public void customLayoutYesStoresNoRestores() {
		ControlCustomizer.setEnabled(true);
		Emulator.pause();
		mm.getEmuView().setVisibility(View.GONE);
		mm.getInputView().setTranslationX(40);
		mm.showDialog(DialogHelper.DIALOG_FINISH_CUSTOM_LAYOUT);
		// Yes clears enabled, makes the emulator view visible and focused, resumes, and saves the
		// offset 40, which a new activity restores.
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(ControlCustomizer.enabled);
		assertEquals(View.VISIBLE, mm.getEmuView().getVisibility());
		assertTrue(mm.getEmuView().isFocused());
		assertFalse(Emulator.paused);
		assertEquals(40, Robolectric.buildActivity(MAME4droid.class).setup().get().getInputView().getTranslationX(), 0);

		ControlCustomizer.setEnabled(true);
		mm.getInputView().setTranslationX(99);
		mm.showDialog(DialogHelper.DIALOG_FINISH_CUSTOM_LAYOUT);
		Emulator.pause();
		// No clears enabled, resumes, and puts the view back from 99 to the saved 40.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ControlCustomizer.enabled);
		assertFalse(Emulator.paused);
		assertEquals(40, mm.getInputView().getTranslationX(), 0);
	}

	@Test
	public void optionsCancelledSendsKey() {
		Emulator.padData = 0;
		menu(0);
		shown().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Emulator.paused);
		// Cancelling the options menu resumes and leaves 8192 in padData.
		assertEquals(8192, Emulator.padData);
	}

	@Test
	public void pauseRemovesCustomLayoutPrompt() {
		mm.showDialog(DialogHelper.DIALOG_FINISH_CUSTOM_LAYOUT);
		controller.pause();
		// Pausing the activity removes the open prompt.
		assertNull(shadowOf(mm).getDialogById(DialogHelper.DIALOG_FINISH_CUSTOM_LAYOUT));
		assertEquals(DialogHelper.DIALOG_NONE, DialogHelper.savedDialog);
	}
}
