// Stand-in for the AdMob SDK: ad services are not rebuilt here, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner's place in the layout. A load finds no ad and, with no listener set, tells no one.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing; the SDK would fetch and show a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
