// Stand-in for the ad service's AdListener: the real service is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {

	// Called when a shown interstitial is closed.
	public void a() {
	}
}
