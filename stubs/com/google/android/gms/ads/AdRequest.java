// Stand-in for the ad service's request (stubs/): the ad SDK cannot be had here, and no network is used.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
