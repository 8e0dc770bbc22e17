// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: it holds a blank ad
// that loadAd makes loaded, and show() unloads it and tells the listener at once that it closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setImmersiveMode(boolean immersiveMode) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Reports the ad closed at once, unlike the real ad, which waits for the user to dismiss it.
	 */
	public void show() {
		loaded = false;
		if (adListener != null)
			adListener.onAdClosed();
	}
}
