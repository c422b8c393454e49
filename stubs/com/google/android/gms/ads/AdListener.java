// Stand-in for the Google Mobile Ads listener: an ad service is not rebuilt here, so the stand-in
// AdView never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
