/*
 * Lists every package PackageManager reports as installed, system packages included, and opens
 * AppUninstallInfo for the tapped row with its PackageInfo in the "info" extra. One AdMob
 * interstitial is built and requested in onCreate. Taps on even rows try to show it, and its close
 * callback requests the next one, so the same object alternates between loading and showing.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.InstalledAppAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;

public class AppUninstall extends AppCompatActivity {

    Context context;
    PackageManager packageManager;
    List<PackageInfo> packages;
    InstalledAppAdapter adapter;
    ListView appList;
    PackageInfo selectedPackage;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_uninstall);
        // initAd has to run before requestAd. requestAd does nothing while interstitialAd is still
        // null, so reversing the two calls would skip the first load.
        initAd(this);
        requestAd();

        ImageView back = findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        context = this;
        packageManager = getPackageManager();

        // Flags value 0 requests no optional sections such as activities or permissions, so each
        // PackageInfo carries only its basic fields.
        packages = packageManager.getInstalledPackages(0);
        appList = findViewById(R.id.applist);

        adapter = new InstalledAppAdapter(AppUninstall.this, packages, packageManager);

        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast expects the adapter's items to be PackageInfo objects. PackageInfo is
                // Parcelable, which is what lets putExtra below carry the whole object to
                // AppUninstallInfo.
                selectedPackage = (PackageInfo) parent.getItemAtPosition(position);

                Intent i = new Intent(AppUninstall.this, AppUninstallInfo.class);
                i.putExtra("info", selectedPackage);
                startActivity(i);

                // Rows 0, 2 and 4 try to show the ad, while rows 1, 3 and 5 never do. The info
                // screen is started first either way, and showAd does nothing if no ad has
                // finished loading.
                if(position % 2 == 0)
                    showAd();
            }

        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        // The unit id is read from the static LauncherActivity.adConfig, so that object has to be
        // set before this activity is created.
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new AdListener() {
            // When onAdClosed() fires, the next ad is requested, so this one InterstitialAd object
            // is reused for every show.
            @Override
            public void onAdClosed() {
                // load the next ad
                requestAd();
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
     * Loading is skipped while isLoaded() is true, and showAd needs isLoaded() to be true, so the
     * two guards never both pass for one state.
     */
    private void requestAd() {
        if(interstitialAd!=null && !interstitialAd.isLoaded()){
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void showAd() {
        if(interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }


}
