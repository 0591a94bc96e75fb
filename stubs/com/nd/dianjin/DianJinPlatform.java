// Stand-in for the DianJin offer-wall SDK, an ad service that no registry serves. It shows no wall and
// credits no coins: it only keeps whether a wall was asked for and the listener it was given.
package com.nd.dianjin;

import android.content.Context;

import com.nd.dianjin.listener.OfferWallStateListener;

public class DianJinPlatform {

	public enum Oriention { LANDSCAPE }

	public enum OfferWallStyle { BLUE }

	public static boolean offerWallShown = false;
	public static OfferWallStateListener offerWallStateListener = null;

	public static void showOfferWall(Context context, Oriention oriention, OfferWallStyle style) {
		offerWallShown = true;
	}

	public static void setOfferWallStateListener(OfferWallStateListener listener) {
		offerWallStateListener = listener;
	}

	public static void destroy() {
		offerWallShown = false;
		offerWallStateListener = null;
	}
}
