// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here, so no ad is
// ever loaded or shown.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What every load here comes to: no ad, told to the listener on the main thread.
 */
class NoFill {

    static void report(final Ad ad, final AdListener adListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(ad, new AdError("No fill: the ad stand-in has no ads"));
                }
            }
        });
    }
}
