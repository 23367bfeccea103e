// Stand-in for the AdMob SDK: ad services are not rebuilt here, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

/**
 * Ad events, under the names the app overrides: c() when an ad closes (the screens load the next
 * one then), a() and b() for the SDK's other events. None of them comes from this stand-in.
 */
public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
