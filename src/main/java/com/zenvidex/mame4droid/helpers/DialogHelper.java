/*
 * Builds the emulator activity's modal dialogs, each picked by an integer id, and tracks which one
 * is showing. createDialog builds an AlertDialog with its listeners once per id, and prepareDialog
 * runs before each showing to fill in messages, pause the Emulator and record the id in the static
 * savedDialog. The listeners undo that: they clear savedDialog, resume the Emulator and call
 * removeDialog, so the next request for that id builds a fresh dialog. Several choices open the
 * DianJinPlatform offer wall, whose state callback pauses or resumes emulation.
 */
package com.zenvidex.mame4droid.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.OfferWallStateListener;
import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;
import com.zenvidex.mame4droid.input.ControlCustomizer;

import java.io.File;
import java.io.IOException;

public class DialogHelper {

	/**
	 * Value of savedDialog when no tracked dialog is open; it is never passed to createDialog.
	 */
	public static final int DIALOG_NONE = -1;

	public static final int DIALOG_EXIT = 1;
	public static final int DIALOG_ERROR_WRITING = 2;
	public static final int DIALOG_INFO = 3;
	public static final int DIALOG_EXIT_GAME = 4;
	public static final int DIALOG_OPTIONS = 5;
	public static final int DIALOG_THANKS = 6;
	public static final int DIALOG_FULLSCREEN = 7;
	public static final int DIALOG_LOAD_FILE_EXPLORER = 8;
	public static final int DIALOG_ROMs_DIR = 9;
	public static final int DIALOG_FINISH_CUSTOM_LAYOUT = 10;
	public static final int DIALOG_START_GAME = 11;
	public static final int DIALOG_GET_REQUST = 12;
	public static final int DIALOG_GETM_SUCCESS = 13;
	public static final int DIALOG_GETM_FAIL = 14;
	public static final int DIALOG_GETM_CONTINUE = 15;

	/**
	 * Static, so it is shared by every DialogHelper and outlives any one instance. prepareDialog
	 * sets it, and button listeners and removeDialogs reset it to DIALOG_NONE.
	 */
	public static int savedDialog = DIALOG_NONE;

	protected MAME4droid mm = null;
	/**
	 * Both messages are static and read only in prepareDialog. The matching setter must run before
	 * DIALOG_ERROR_WRITING or DIALOG_INFO is shown, or the previous text (null at first) is
	 * displayed.
	 */
	protected static String errorMsg;
	protected static String infoMsg;

	public DialogHelper(MAME4droid value)
	{
		mm = value;
	}

	public void setErrorMsg(String errorMsg) {
		DialogHelper.errorMsg = errorMsg;
	}

	public void setInfoMsg(String infoMsg) {
		DialogHelper.infoMsg = infoMsg;
	}

	/**
	 * Returns null for ids with no case below, such as DIALOG_ROMs_DIR and DIALOG_NONE. Every
	 * dialog except the file explorer is an AlertDialog, which prepareDialog relies on when it
	 * casts.
	 */
	public Dialog createDialog(final int id) {

		Dialog dialog = null;

		if (id == DIALOG_LOAD_FILE_EXPLORER) {

			// The file explorer builds its own dialog, so it returns before a builder is made.
			return mm.getFileExplore().create();

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mm);

		switch (id) {
			case DIALOG_INFO:
				// The message set here is replaced with infoMsg in prepareDialog. Because the
				// dialog is not cancelable, the button is the only way out, and it also resumes
				// the pause that prepareDialog started.
				builder.setMessage("\u4fe1\u606f").setCancelable(false).setPositiveButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								savedDialog = DIALOG_NONE;
								Emulator.resume();
								mm.removeDialog(DIALOG_INFO);
							}
						});
				dialog = builder.create();
				break;
			case DIALOG_ERROR_WRITING:
				builder.setMessage("\u9519\u8bef").setCancelable(false).setPositiveButton("\u786e\u5b9a",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								savedDialog = DIALOG_NONE;
								mm.removeDialog(DIALOG_ERROR_WRITING);
								// The dialog is removed before the file explorer is shown, so once
								// the error is acknowledged the file explorer opens.
								mm.showDialog(DIALOG_LOAD_FILE_EXPLORER);

							}
						});
				dialog = builder.create();
				break;
			case DIALOG_THANKS:
				builder.setMessage("I am releasing everything for free, in keeping with the "
						+ "licensing MAME terms, which is free for non-commercial use only. "
						+ "This is strictly something I made because I wanted to play with it "
						+ "and have the skills to make it so. That said, if you are thinking "
						+ "on ways to support my development I suggest you to check my support "
						+ "page of other free works for the community.").setCancelable(false)
						.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								savedDialog = DIALOG_NONE;
								mm.getMainHelper().showWeb();
								mm.removeDialog(DIALOG_THANKS);
							}
						});
				dialog = builder.create();
				break;
			// Both exit ids share one dialog with the same three buttons.
			case DIALOG_EXIT_GAME:
			case DIALOG_EXIT:
				builder.setMessage("\u662f\u5426\u786e\u5b9a\u8981\u9000\u51fa?").setCancelable(false)
						.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The platform is shut down first because killProcess ends the app
								// at once, with no further callbacks.
								DianJinPlatform.destroy();
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).setNeutralButton("\u5426", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Emulator.resume();
						// The dialog is only cancelled, not removed, so the cached instance is
						// reused the next time this id is shown.
						dialog.cancel();
					}
				}).setNegativeButton("\u66f4\u591a", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Both ids are removed because either could have been used to show this
						// same dialog.
						mm.removeDialog(DIALOG_EXIT_GAME);
						mm.removeDialog(DIALOG_EXIT);
						DianJinPlatform.showOfferWall(mm, DianJinPlatform.Oriention.LANDSCAPE, DianJinPlatform.OfferWallStyle.BLUE);
						// The listener is registered right after the wall opens. State 0 resumes
						// the Emulator, state 1 pauses it, and other states are ignored. The same
						// mapping is repeated wherever the offer wall is opened.
						DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {
							@Override
							public void onOfferWallState(int state) {
								switch (state) {
									case 0:
										Emulator.resume();
										break;
									case 1:
										Emulator.pause();
										break;
									default:
										break;
								}
							}
						});

					}
				});
				dialog = builder.create();
				break;
			case DIALOG_OPTIONS:

				// Item positions map to the switch below. 0 opens settings, 1 shows mm.ncount in a
				// toast and resumes, 2 opens the offer wall, and 3 just resumes.
				final CharSequence[] items = {"\u8bbe\u7f6e", "\u6e38\u620f\u5e01\u4f59\u989d\u67e5\u8be2",
						"\u514d\u8d39\u83b7\u53d6\u6e38\u620f\u5e01\uff081\u6e38\u620f\u5e01=10M\u5e01\uff09",
						"\u8fd4\u56de"};

				builder.setTitle("\u8bf7\u9009\u62e9\u5176\u4e2d\u4e00\u9879");
				builder.setCancelable(true);


				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch(item) {
							case 0:
								mm.getMainHelper().showSettings();
								break;
							case 1:
								Toast.makeText(mm,"\u60a8\u5269\u4f59\u6e38\u620f\u5e01:"+mm.ncount+"\u4e2a",Toast.LENGTH_SHORT).show();
								Emulator.resume();
								break;
							case 2:
								DianJinPlatform.showOfferWall(mm,
										DianJinPlatform.Oriention.LANDSCAPE,
										DianJinPlatform.OfferWallStyle.BLUE);
								DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {

									@Override
									public void onOfferWallState(int state) {
										switch (state) {
											case 0:
												Emulator.resume();
											break;
											case 1:
												Emulator.pause();
											break;
											default:
											break;
										}
									}
								});
								break;
							case 3:
								Emulator.resume();
								break;
							default:
								break;
						}
						// This runs after every item. Items 0 and 2 do not resume here, so the
						// Emulator stays paused until the settings screen or the offer wall
						// listener resumes it.
						savedDialog = DIALOG_NONE;
						mm.removeDialog(DIALOG_OPTIONS);
					}
				});
				// Back or an outside tap cancels the dialog. This resumes and removes it, and also
				// forwards virtual key 8192 to the input handler, which the fullscreen menu's
				// cancel path does not do.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						savedDialog = DIALOG_NONE;
						Emulator.resume();
						mm.removeDialog(DIALOG_OPTIONS);
						mm.getInputHandler().handleVirtualKey(8192);
					}
				});
				dialog = builder.create();
				break;

			case DIALOG_FULLSCREEN:
				// 0 opens DIALOG_OPTIONS, 1 opens the offer wall, 2 opens an exit confirmation,
				// and 3 resumes. Items 0 and 2 leave the Emulator paused, and the next dialog's
				// own buttons resume it.
				final CharSequence[] fullscreenItems = {"\u9009\u9879", "\u66f4\u591a", "\u9000\u51fa", "\u8fd4\u56de"};
				builder.setTitle("\u8bf7\u9009\u62e9\u5176\u4e2d\u4e00\u9879");
				builder.setCancelable(true);
				builder.setItems(fullscreenItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						switch(item) {
							case 0:
								mm.showDialog(DIALOG_OPTIONS);
								break;
							case 1:
								DianJinPlatform.showOfferWall(mm,
										DianJinPlatform.Oriention.LANDSCAPE,
										DianJinPlatform.OfferWallStyle.BLUE);
								DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {
									@Override
									public void onOfferWallState(int state) {
										switch (state) {
											case 0:
												Emulator.resume();
												break;
											case 1:
												Emulator.pause();
												break;
											default:
												break;
										}
									}
								});
								break;
							case 2:
								// For example, isInMAME() false shows DIALOG_EXIT and true shows
								// DIALOG_EXIT_GAME. Both ids build the same dialog, but only
								// DIALOG_EXIT_GAME is paused and recorded in prepareDialog.
								if (!Emulator.isInMAME())
									mm.showDialog(DIALOG_EXIT);
								else
									mm.showDialog(DIALOG_EXIT_GAME);
								break;
							case 3:
								Emulator.resume();
								break;
							default:
								break;
						}
						savedDialog = DIALOG_NONE;
						mm.removeDialog(DIALOG_FULLSCREEN);
					}
				});
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						savedDialog = DIALOG_NONE;
						Emulator.resume();
						mm.removeDialog(DIALOG_FULLSCREEN);
					}
				});
				dialog = builder.create();
				break;
			case DIALOG_FINISH_CUSTOM_LAYOUT:
				// Both buttons follow the same order and differ only in save versus discard. The
				// customizer is disabled first, the layout is saved or discarded, the emulator
				// view is shown and focused, emulation resumes, and the input view is invalidated
				// so the controls are redrawn.
				builder.setMessage("\u662f\u5426\u4fdd\u5b58\u66f4\u6539?").setCancelable(false)
						.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								savedDialog = DIALOG_NONE;
								mm.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
								ControlCustomizer.setEnabled(false);
								mm.getInputHandler().getControlCustomizer().saveDefinedControlLayout();
								mm.getEmuView().setVisibility(View.VISIBLE);
								mm.getEmuView().requestFocus();
								Emulator.resume();
								mm.getInputView().invalidate();
							}
						}).setNegativeButton("\u5426", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						savedDialog = DIALOG_NONE;
						mm.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
						ControlCustomizer.setEnabled(false);
						mm.getInputHandler().getControlCustomizer().discardDefinedControlLayout();
						mm.getEmuView().setVisibility(View.VISIBLE);
						mm.getEmuView().requestFocus();
						Emulator.resume();
						mm.getInputView().invalidate();
					}
				});
				dialog = builder.create();
				break;
			case DIALOG_GET_REQUST:
				// The pause happens at build time, not in prepareDialog. This still runs on every
				// showing because both buttons remove the dialog, which forces a rebuild.
				Emulator.pause();
				builder.setMessage("\u60a8\u7684\u6e38\u620f\u5e01\u5df2\u7528\u5b8c!\u60a8\u53ef\u4ee5\u901a\u8fc7\u4e0b\u8f7d\u5b89\u88c5\u514d\u8d39\u5e94\u7528\u83b7\u5f97\u6e38\u620f\u5e01\uff0c\u6bcf10M\u5e01\u53ef\u6362\u53d61\u4e2a\u6e38\u620f\u5e01\u3002").setCancelable(false)
						.setPositiveButton("\u514d\u8d39\u83b7\u5f97\u6e38\u620f\u5e01", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								mm.removeDialog(DIALOG_GET_REQUST);
								DianJinPlatform.showOfferWall(mm,
										DianJinPlatform.Oriention.LANDSCAPE,
										DianJinPlatform.OfferWallStyle.BLUE);
								DianJinPlatform.setOfferWallStateListener(new OfferWallStateListener() {
									@Override
									public void onOfferWallState(int state) {
										switch (state) {
											case 0:
												Emulator.resume();
												break;
											case 1:
												Emulator.pause();
												break;
											default:
												break;
										}
									}
								});
							}
						}).setNegativeButton("\u8fd4\u56de", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						mm.removeDialog(DIALOG_GET_REQUST);
						Emulator.resume();
					}
				});
				dialog = builder.create();
				break;
			case DIALOG_GETM_SUCCESS:
				Emulator.pause();
				// Paused at build time; the negative button removes the dialog so the next showing
				// rebuilds it and pauses again.
				builder.setMessage("\u88c5\u673a\u5fc5\u5907-\u4e00\u6b3e\u51e0\u4e4e\u5305\u542b\u4e86\u6240\u6709\u5e38\u7528\u5e94\u7528\u53ca\u6e38\u620f\uff0c\u5e76\u4e0d\u65ad\u66f4\u65b0\u7684\u514d\u8d39\u8f6f\u4ef6\u3002\u63a8\u8350\u60a8\u5b89\u88c5\u4f7f\u7528\u3002\u5b89\u88c5\u53ef\u83b7\u5f973\u4e2a\u6e38\u620f\u5e01\u3002").setCancelable(false)
						.setPositiveButton("\u5b89\u88c5", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Two marker files named mm.apkkey, one in internal files and one
								// under the ROMs directory's nvram folder, record that the credit
								// was given. If neither exists, mm.ncount gains 3 (for example 5
								// becomes 8) and is stored through SetCount, the installer opens
								// for mm.zjbbfile, and both markers are created.
								File fileapkdata=new File(mm.getFilesDir().getPath() + "//" + mm.apkkey);
								File fileapksd=new File(mm.getPrefsHelper().getROMsDIR()
										+ File.separator + "nvram/" + mm.apkkey);
								if ((!fileapkdata.exists()) &&(!fileapksd.exists())) {
									mm.ncount += 3;
									mm.SetCount(mm.ncount);
									Uri promptInstall =Uri.fromFile(new File(mm.getPrefsHelper().getROMsDIR()
											+ File.separator + "nvram/" + mm.zjbbfile));
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setDataAndType(promptInstall, "application/vnd.android.package-archive");
									mm.startActivity(intent);
									try {
										fileapkdata.createNewFile();
										fileapksd.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								} else {
									// At least one marker exists, so no credit is given. Any
									// missing marker is recreated, which keeps the two locations
									// in step, and a toast is shown instead.
									if (!fileapkdata.exists()) {
										try {
											fileapkdata.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if (!fileapksd.exists()) {
										try {
											fileapksd.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									Toast.makeText(mm,"\u60a8\u5df2\u5b89\u88c5\u8fc7\u8be5\u5e94\u7528\uff01",Toast.LENGTH_SHORT).show();
								}
								// Emulation resumes in both branches, whether or not the installer
								// was launched.
								Emulator.resume();
							}
						}).setNegativeButton("\u8fd4\u56de", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Emulator.resume();
						savedDialog = DIALOG_NONE;
						mm.removeDialog(DIALOG_GETM_SUCCESS);
					}
				});
				dialog = builder.create();
				break;
			default:
				break;
		}

		return dialog;

	}

	/**
	 * Runs before each showing of an id. For the error and info dialogs it replaces the text with
	 * the latest static message. It pauses the Emulator for info, thanks, exit-game, options and
	 * fullscreen, and records the id in savedDialog for every id handled here.
	 */
	public void prepareDialog(int id, Dialog dialog) {

		if (id == DIALOG_ERROR_WRITING) {
			AlertDialog alert = (AlertDialog) dialog;
			alert.setMessage(errorMsg);
			savedDialog = DIALOG_ERROR_WRITING;
		} else if (id == DIALOG_INFO) {
			AlertDialog alert = (AlertDialog) dialog;
			alert.setMessage(infoMsg);
			Emulator.pause();
			savedDialog = DIALOG_INFO;
		} else if (id == DIALOG_THANKS) {
			Emulator.pause();
			savedDialog = DIALOG_THANKS;
		} else if (id == DIALOG_EXIT_GAME) {
			Emulator.pause();
			savedDialog = DIALOG_EXIT_GAME;
		} else if (id == DIALOG_OPTIONS) {
			Emulator.pause();
			savedDialog = DIALOG_OPTIONS;
		} else if (id == DIALOG_FULLSCREEN) {
			Emulator.pause();
			savedDialog = DIALOG_FULLSCREEN;
		}else if (id == DIALOG_ROMs_DIR) {
			savedDialog = DIALOG_ROMs_DIR;
		} else if (id == DIALOG_LOAD_FILE_EXPLORER) {
			savedDialog = DIALOG_LOAD_FILE_EXPLORER;
		} else if (id == DIALOG_FINISH_CUSTOM_LAYOUT) {
			savedDialog = DIALOG_FINISH_CUSTOM_LAYOUT;
		}
	}

	/**
	 * Only the custom-layout dialog is removed and cleared here. Any other value of savedDialog is
	 * left unchanged.
	 */
	public void removeDialogs() {

		if (savedDialog == DIALOG_FINISH_CUSTOM_LAYOUT) {
			mm.removeDialog(DIALOG_FINISH_CUSTOM_LAYOUT);
			savedDialog = DIALOG_NONE;
		}
	}

}
