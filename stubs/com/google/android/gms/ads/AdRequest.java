// Stand-in for the ad service's AdRequest: the real service is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		// Takes a test device's hash; the stand-in serves no device in particular.
		public Builder b(String deviceHash) {
			return this;
		}

		// Builds the request.
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
