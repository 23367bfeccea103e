// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here, so no ad is
// ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    public enum Type {
        HEIGHT_100
    }

    /**
     * The view of a loaded native banner; as none loads here, a plain empty view.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return new View(context);
    }
}
