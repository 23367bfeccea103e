// Stand-in for the AdMob SDK: ad services are not rebuilt here, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

/**
 * Ad events that the app overrides. None of them but onAdFailedToLoad comes from this stand-in.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
