/*
 * A folder picker dialog that starts at the stored ROMs folder and lists its subfolders, sorted,
 * after a leading ".." entry. Each tap on an item changes path and rebuilds the dialog by removing
 * and showing the explorer id again, so create runs anew for the new folder. The positive button
 * stores the current path as the ROMs folder. path lives on this object, so a later opening starts
 * where browsing last stopped.
 */
package com.zenvidex.mame4droid.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.zenvidex.mame4droid.MAME4droid;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FileExplore {

	protected MAME4droid mm = null;
	protected File path = null;

	public FileExplore(MAME4droid value) {
		mm = value;
	}

	public Dialog create() {
		// Only the first opening reads the preference; afterwards the last browsed folder is kept
		// even if the setting changes.
		if (path == null)
			path = new File(mm.getPrefsHelper().getROMsDIR());
		File[] dirs = path.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		// listFiles gives null for a missing folder, leaving just ".." (one item). With a single
		// subfolder "games", the array is ["..", "games"].
		final String[] items = new String[dirs == null ? 1 : dirs.length + 1];
		items[0] = "..";
		for (int i = 1; i < items.length; i++)
			items[i] = dirs[i - 1].getName();
		// Sorting starts at index 1, so ".." always stays first.
		Arrays.sort(items, 1, items.length);

		AlertDialog.Builder builder = new AlertDialog.Builder(mm);
		builder.setTitle(path.getPath());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Index 0 goes up one level; at the filesystem root getParentFile is null and path
				// stays as it is.
				if (item > 0)
					path = new File(path, items[item]);
				else if (path.getParentFile() != null)
					path = path.getParentFile();
				// Removing first discards the cached dialog, so the following showDialog calls
				// create again and lists the new path.
				mm.removeDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
				mm.showDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
			}
		});
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				DialogHelper.savedDialog = DialogHelper.DIALOG_NONE;
				mm.getPrefsHelper().setROMsDIR(path.getPath());
				mm.removeDialog(DialogHelper.DIALOG_LOAD_FILE_EXPLORER);
			}
		});
		return builder.create();
	}
}
