// Stand-in for the AdMob SDK: ad services are not rebuilt here, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** AdMob's error code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, and loadAd never checks that one was set, unlike the SDK, which throws when loadAd
     * comes first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Finds no ad and reports it to the listener on the main thread, as the SDK reports its loads.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Whether an ad is loaded and can be shown: never, here.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
