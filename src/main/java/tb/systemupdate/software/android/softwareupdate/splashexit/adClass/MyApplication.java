/*
 * Gives the screens three static loaders. Each reads LauncherActivity.adConfig at call time,
 * returns at once unless the matching enable flag is exactly 1, and otherwise adds a banner view
 * to the caller's placeholder. The AdMob banner and the plain com.facebook.ads banner are added
 * empty and then loaded. The native banner builds its view only when its listener hears
 * onAdLoaded.
 */
package tb.systemupdate.software.android.softwareupdate.splashexit.adClass;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.FrameLayout;

import app.config.ads.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;

/**
 * The application, with the banner loaders that the screens call. Each fills its placeholder with
 * the unit from LauncherActivity.adConfig, and only while that network's enable flag is 1.
 */
public class MyApplication extends Application {

    public static void loadAdMobAd(Activity activity, FrameLayout placeholder) {
        AdConfig adConfig = LauncherActivity.adConfig;
        // Any value other than 1 leaves the placeholder untouched.
        if (adConfig.getIsAdmobEnable() != 1) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        // Size and unit id must both be set before loadAd. The view is added first, so it already
        // has its place in the layout when the ad arrives.
        adView.setAdUnitId(adConfig.getAdMobBanner());
        placeholder.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadBanner(Activity activity, FrameLayout placeholder) {
        AdConfig adConfig = LauncherActivity.adConfig;
        // The plain and native com.facebook.ads loaders share this one flag.
        if (adConfig.getIsfbEnable() != 1) {
            return;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, adConfig.getFbBanner(),
                com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        placeholder.addView(adView);
        adView.loadAd();
    }

    /**
     * A native banner has no view before it loads: it is rendered into the placeholder then.
     */
    public static void loadFbNativeBanner(final Activity activity, final FrameLayout placeholder) {
        AdConfig adConfig = LauncherActivity.adConfig;
        if (adConfig.getIsfbEnable() != 1) {
            return;
        }
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adConfig.getFbNativeBanner());
        // The listener is attached before loadAd, so neither outcome of the load is missed.
        nativeBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure nothing is added, and the placeholder stays empty.
                Log.e("hello", "Native banner failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the loaded ad in the HEIGHT_100 layout and adds that view. The
                // parameters are final so the anonymous listener can capture them.
                placeholder.addView(NativeBannerAdView.render(activity, nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }
}
