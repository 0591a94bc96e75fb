// Stand-in for the DianJin offer-wall SDK's listener: state 1, the wall opened; 0, it closed.
package com.nd.dianjin.listener;

public interface OfferWallStateListener {
	void onOfferWallState(int state);
}
