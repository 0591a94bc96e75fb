/*
 * Holds static flags and pad input shared by the activity, its dialogs and input handling; pause
 * and resume only flip paused.
 */
package com.zenvidex.mame4droid;

// Java side of the emulator core. The native core, which reads and sets this state, is not part of this project.
public class Emulator {

	public static boolean paused = false;
	public static boolean inMAME = false;
	public static int padData = 0;

	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}

	public static boolean isInMAME() {
		return inMAME;
	}
}
