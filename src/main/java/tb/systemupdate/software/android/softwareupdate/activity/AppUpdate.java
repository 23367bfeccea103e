/*
 * Lists installed non-system packages and, on each tap, opens AppUpdateInfo with the chosen
 * PackageInfo, mixing in interstitials by a four-step cycle kept in the static field stage. Stage
 * 1 opens the screen and tries a preloaded AdMob ad, and stage 2 just opens it. Stage 3 shows a
 * progress dialog and loads a Facebook Audience Network interstitial, opening the screen only from
 * that ad's dismiss or error callback. Stage 4 opens the screen and wraps back to stage 1. The
 * AdMob ad is requested in onCreate and after every close, while the Facebook ad object is rebuilt
 * on each stage-3 tap and destroyed in onDestroy.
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.AppListAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;
import tb.systemupdate.software.android.softwareupdate.splashexit.adClass.MyApplication;

public class AppUpdate extends AppCompatActivity {

    Context context;
    PackageManager packageManager;
    List<PackageInfo> packages;
    /**
     * Holds only entries whose applicationInfo lacks FLAG_SYSTEM. This list, not packages, backs
     * the adapter, so row positions index into it.
     */
    List<PackageInfo> updatableApps;
    AppListAdapter adapter;
    ListView appList;
    /**
     * The Facebook callbacks run after the tap handler has returned, so the tapped package is kept
     * here for them to put into their intent.
     */
    PackageInfo selectedPackage;
    int selectedPosition;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    private ProgressDialog progressDialog;
    /**
     * Static, so the position in the cycle is shared by all instances and survives leaving and
     * reopening this screen. It is 1 only when the class is first loaded.
     */
    public static int stage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        initAdMob(this);
        loadAdMob();

        progressDialog = new ProgressDialog(this);
        // Shown only on a stage-3 tap and dismissed by whichever Facebook callback arrives first,
        // loaded or error.
        progressDialog.setMessage("Ads Loading Please Wait....");



        MyApplication.loadAdMobAd(this,findViewById(R.id.fl_adplaceholder));

        ImageView back = findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        context = this;
        packageManager = getPackageManager();

        packages = packageManager.getInstalledPackages(0);
        updatableApps = new ArrayList<>();

        // An app from the system image keeps FLAG_SYSTEM even after the user installs an update to
        // it, so it is dropped from this list too.
        for (PackageInfo pkg : packages) {
            boolean isSysPkg = isSystemApp(pkg);
            if (!isSysPkg) updatableApps.add(pkg);
        }
        appList = findViewById(R.id.applist);

        adapter = new AppListAdapter(AppUpdate.this, updatableApps, packageManager);

        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                 selectedPosition = position;
                selectedPackage = (PackageInfo) parent.getItemAtPosition(position);



                // Trace from stage 1: the first tap opens the info screen and tries AdMob, and the
                // second just opens it. The third opens it only after the Facebook ad is dismissed
                // or fails, the fourth opens it and resets, and the fifth tap behaves like the
                // first.
                if(stage ==1) {
                    Intent i = new Intent(AppUpdate.this, AppUpdateInfo.class);
                    i.putExtra("info", selectedPackage);
                    startActivity(i);
                    // Does nothing if no AdMob ad has loaded yet. The stage still moves to 2, so a
                    // missed ad is not tried again on the next tap.
                    showAdMob();
                    stage=2;
                }
                else if(stage==2)
                {
                    Intent i = new Intent(AppUpdate.this, AppUpdateInfo.class);
                    i.putExtra("info", selectedPackage);
                    startActivity(i);
                    stage=3;

                }
                else
                    if(stage ==3){


                        // No screen is started here. AppUpdateInfo opens later from
                        // onInterstitialDismissed or onError, and until then the dialog stays
                        // showing.
                        progressDialog.show();
                        loadFbInterstitial();
                        stage=4;


                    }
                    else if (stage == 4)
                    {
                        Intent i = new Intent(AppUpdate.this, AppUpdateInfo.class);
                        i.putExtra("info", selectedPackage);
                        startActivity(i);
                        stage=1;
                    }
            }

        });


    }

    private boolean isSystemApp(PackageInfo pkgInfo) {
        // Masks out the FLAG_SYSTEM bit of flags and tests whether it is set; other bits do not
        // affect the result.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // fbInterstitialAd is null unless a stage-3 tap happened in this instance, hence the
        // check.
        if (fbInterstitialAd != null) fbInterstitialAd.destroy();
        super.onDestroy();
    }

    private void initAdMob(Context context) {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // load the next ad
                loadAdMob();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Loading is skipped while isLoaded() is true, and showAdMob needs isLoaded() to be true.
     */
    private void loadAdMob() {
        if(interstitialAd!=null && !interstitialAd.isLoaded()){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAdMob() {
        if(interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }



    private void loadFbInterstitial() {
        // A new Facebook ad object is made on every stage-3 tap, once the previous one is
        // destroyed. Its unit id is read from LauncherActivity.adConfig.
        if (fbInterstitialAd != null) fbInterstitialAd.destroy();
        fbInterstitialAd = new InterstitialAd(this, LauncherActivity.adConfig.getFbInter());

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("hello", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
               // Reached when the user closes the ad shown from onAdLoaded. By then onAdLoaded has
               // usually dismissed the dialog already, which is why the isShowing check above is
               // used.
               Intent i = new Intent(AppUpdate.this, AppUpdateInfo.class);
               i.putExtra("info", selectedPackage);
               startActivity(i);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("hello", "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // On a load failure the info screen still opens, so a stage-3 tap reaches
                // AppUpdateInfo whether or not an ad is available.
                Intent i = new Intent(AppUpdate.this, AppUpdateInfo.class);
                i.putExtra("info", selectedPackage);
                startActivity(i);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("hello", "Interstitial ad is loaded and ready to be displayed!");
                // onAdLoaded does not open the info screen itself. It clears the dialog and shows
                // the ad, and the screen opens only once that ad is dismissed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Show the ad
                fbInterstitialAd.show();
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


        // The listener is attached before loadAd because the load outcome is reported only through
        // these callbacks.
        fbInterstitialAd.setAdListener(interstitialAdListener);
        fbInterstitialAd.loadAd();
    }

}
