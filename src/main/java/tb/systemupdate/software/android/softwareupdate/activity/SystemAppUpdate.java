/*
 * Lists the installed packages that carry the system flag and opens SystemAppUpdateInfo for a
 * tapped package, with interstitial ads mixed into the taps. onCreate starts loading an AdMob
 * interstitial, loads the banner, filters the installed packages through isSystemPackage and binds
 * the result to the list. A static counter, clickStep, cycles through four steps across taps. At
 * step 1 a Facebook interstitial is loaded, and its listener opens the info screen once the ad is
 * dismissed or fails. Steps 2 to 4 open the info screen directly, and step 3 also shows the AdMob
 * ad if one has loaded. selectedPackage is written by the click handler and read later by the ad
 * listener.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.AppListAdapter;
import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;
import tb.systemupdate.software.android.softwareupdate.splashexit.adClass.MyApplication;

public class SystemAppUpdate extends AppCompatActivity {



    Context activityContext;
    ListView appList;
    AppListAdapter appAdapter;

    /**
     * The full result of getInstalledPackages. systemPackages keeps the flagged subset in the same
     * order.
     */
    List<PackageInfo> installedPackages;
    List<PackageInfo> systemPackages;

    /**
     * The last tapped row. The Facebook listener reads it when the ad finishes, so a later tap
     * changes which package gets opened.
     */
    PackageInfo selectedPackage;
    PackageManager packageManager;

    static String sysAppFlag;

    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private ProgressDialog loadingDialog;
    /**
     * Because it is static, the position in the 1→2→3→4→1 cycle is shared by every instance in the
     * process and survives reopening this screen.
     */
    public static int clickStep = 1;
    private InterstitialAd fbInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_app_update);

        sysAppFlag=getIntent().getStringExtra("sysapp");

        // Order matters here: loadAdMobAd does nothing while adMobInterstitial is null, so the
        // interstitial has to be built first.
        loadAdMobInterstitial(this);
        loadAdMobAd();

        // The dialog is shown only at step 1, and the Facebook listener callbacks dismiss it.
        loadingDialog=new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");

        MyApplication.loadBanner(this,findViewById(R.id.fbBanner));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });
        activityContext = this;
        packageManager = getPackageManager();
        // Flags 0 requests no extra details. Each PackageInfo still carries the applicationInfo
        // that isSystemPackage and the detail screen use.
        installedPackages = packageManager.getInstalledPackages(0);
        systemPackages = new ArrayList<>();
        for (PackageInfo pi : installedPackages)
        {
            if(isSystemPackage(pi))
            {
                systemPackages.add(pi);
            }
        }


        appList = findViewById(R.id.applist);
        appAdapter = new AppListAdapter(this,systemPackages,packageManager);
        appList.setAdapter(appAdapter);

        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                // The cast expects the adapter to return a PackageInfo for each row.
                selectedPackage = (PackageInfo)parent.getItemAtPosition(i);

                // Trace of four taps. Tap 1 shows the dialog and the Facebook ad, and the info
                // screen opens from the listener. Tap 2 opens it directly. Tap 3 opens it and
                // tries the AdMob ad. Tap 4 opens it and resets to 1.
                if (clickStep == 1) {
                    // The step advances before the ad result arrives, so the next tap takes the
                    // step-2 branch however the ad turns out.
                    clickStep = 2;
                    loadingDialog.show();
                    loadFacebookAd();

                }
                else if (clickStep == 2) {
                    Intent go = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                    go.putExtra("info", selectedPackage);
                    startActivity(go);
                    clickStep = 3;
                }

                else if (clickStep == 3) {
                    Intent go = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                    go.putExtra("info", selectedPackage);
                    startActivity(go);
                    clickStep = 4;
                    // This comes after startActivity, so the info screen opens even when no AdMob
                    // ad is ready.
                    showAdMobAd();
                } else if (clickStep == 4) {
                    Intent go = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                    go.putExtra("info", selectedPackage);
                    startActivity(go);
                    clickStep = 1;

                }
            }
        });
    }
    //------------- check system app ---------------//

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // This tests the FLAG_SYSTEM bit. System apps updated by the user keep this bit, so they
        // are listed too.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }


    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the current Facebook interstitial, if one was created.
        if (fbInterstitial != null) fbInterstitial.destroy();
        super.onDestroy();
    }


    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        // The ad unit id is read from the static LauncherActivity.adConfig.
        adMobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            // Reloading on close gives the next step-3 tap a fresh ad, because a shown
            // interstitial cannot be shown again.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                loadAdMobAd();
            }

            @Override
            public void onAdLoaded() {}

            @Override
            public void onAdOpened() {
            }

        });
    }

    // Request AdMob ad.
    private void loadAdMobAd() {
        // The load is skipped while an ad is already loaded, so repeated calls do not replace a
        // ready ad.
        if (adMobInterstitial != null && !adMobInterstitial.isLoaded()) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    // Show AdMob ad.
    private void showAdMobAd() {
        // When nothing has loaded yet, this does nothing and no ad appears.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    // Create AudienceNetwork ad.
    private void loadFacebookAd() {

        // A new Facebook interstitial is built on every step-1 tap, once the previous one is
        // destroyed.
        if (fbInterstitial != null) fbInterstitial.destroy();
        // The placement id comes from LauncherActivity.adConfig, like the AdMob unit id.
        fbInterstitial = new InterstitialAd(SystemAppUpdate.this, LauncherActivity.adConfig.getFbInter());

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }

                // Opens the info screen with whatever selectedPackage holds when the ad closes.
                Intent go = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                go.putExtra("info", selectedPackage);
                startActivity(go);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());

                // An ad error takes the same path as a dismissal, so a failed load still leads to
                // the info screen.
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }

                Intent go = new Intent(SystemAppUpdate.this, SystemAppUpdateInfo.class);
                go.putExtra("info", selectedPackage);
                startActivity(go);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                if (loadingDialog.isShowing())
                {
                    loadingDialog.dismiss();
                }
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("hello", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("hello", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached before loadAd. Loading is asynchronous and reports only through
        // these callbacks.
        fbInterstitial.setAdListener(interstitialAdListener);
        fbInterstitial.loadAd();


    }

}
