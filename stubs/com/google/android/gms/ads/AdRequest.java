/*
 * Stand-in for the ad SDK's AdRequest, which no registry here serves. It carries nothing:
 * the stand-in InterstitialAd loads no real ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
