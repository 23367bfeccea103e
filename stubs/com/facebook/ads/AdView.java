// Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt here, so no ad is
// ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner's place in the layout. A load finds no ad and, with no listener set, tells no one.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing; the SDK requests an ad.
     */
    public void loadAd() {
    }
}
