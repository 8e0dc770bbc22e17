// Stand-in for Google Mobile Ads' AdListener, which no registry here serves: told when the blank
// ad of InterstitialAd closes.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
