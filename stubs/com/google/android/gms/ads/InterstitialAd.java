// Stand-in for the ad service's InterstitialAd: the real service is not rebuilt here.
// A loaded ad waits until it is shown; shown, it closes at once and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	AdListener listener;
	// The request of the ad that waits to be shown, or null
	AdRequest waiting;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		waiting = request;
	}

	// True when a loaded ad waits to be shown
	public boolean a() {
		return waiting != null;
	}

	// Shows the waiting ad
	public void b() {
		waiting = null;
		if (listener != null)
			listener.a();
	}
}
