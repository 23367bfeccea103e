// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here, so no ad is
// ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports an error, never a loaded ad.
     */
    public void loadAd() {
        NoFill.report(this, adListener);
    }

    public void show() {
    }

    /** Lets go of the listener, and with it the screen that made this ad. */
    public void destroy() {
        adListener = null;
    }
}
