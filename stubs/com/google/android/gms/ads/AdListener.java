/* Stand-in for the Google Mobile Ads SDK, which is not served here: it never fills. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
