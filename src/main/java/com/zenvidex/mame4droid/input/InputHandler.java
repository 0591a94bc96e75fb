/*
 * Owns the activity's control customizer and writes each virtual key action into Emulator.padData,
 * replacing the previous value rather than combining with it.
 */
package com.zenvidex.mame4droid.input;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;

public class InputHandler {

	protected ControlCustomizer controlCustomizer = null;

	public InputHandler(MAME4droid value) {
		controlCustomizer = new ControlCustomizer(value);
	}

	public ControlCustomizer getControlCustomizer() {
		return controlCustomizer;
	}

	public void handleVirtualKey(int action) {
		Emulator.padData = action;
	}
}
