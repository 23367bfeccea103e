/*
 * Lists installed packages without FLAG_SYSTEM and opens Share_activtiy for the tapped one, with
 * its PackageInfo in the "info" extra. One AdMob interstitial is requested in onCreate and again
 * each time it closes, and taps on even rows try to show it.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.ShareAppAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;

public class ShareApkList_Activity extends AppCompatActivity {

    Context context;
    PackageManager packageManager;
    List<PackageInfo> packages;
    /**
     * Filtered from packages and handed to the adapter, so a row position indexes this list rather
     * than packages.
     */
    List<PackageInfo> updatableApps;
    ShareAppAdapter adapter;
    ListView appList;
    PackageInfo selectedPackage;
    int selectedPosition;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_apk_list_activity);
        // initAd must come first, because loadAd returns without loading while interstitialAd is
        // null.
        initAd(this);
        loadAd();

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
        updatableApps = new ArrayList<>();

        for (PackageInfo pkg : packages) {
            boolean isSysPkg = isSystemApp(pkg);
            // An app shipped in the system image keeps FLAG_SYSTEM after updates, so it is left
            // out as well.
            if (!isSysPkg) updatableApps.add(pkg);
        }
        appList = findViewById(R.id.applist);

        adapter = new ShareAppAdapter(ShareApkList_Activity.this, updatableApps, packageManager);

        appList.setAdapter(adapter);
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedPosition = position;
                // The cast expects the adapter's items to be PackageInfo objects. PackageInfo is
                // Parcelable, which is what lets putExtra carry it to Share_activtiy.
                selectedPackage = (PackageInfo) parent.getItemAtPosition(position);

                Intent i = new Intent(ShareApkList_Activity.this, Share_activtiy.class);
                i.putExtra("info", selectedPackage);
                startActivity(i);

                // Rows 0, 2 and 4 try the ad, while row 3 opens Share_activtiy without one. showAd
                // skips silently when no ad has loaded.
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

    private boolean isSystemApp(PackageInfo pkgInfo) {
        // Tests only the FLAG_SYSTEM bit; a package with any other flags but not this one counts
        // as non-system.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    private void initAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        // The unit id is read from the static LauncherActivity.adConfig, so that object has to be
        // set before this activity is created.
        interstitialAd.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        interstitialAd.setAdListener(new AdListener() {
            // When onAdClosed() fires, the next ad is requested on the same InterstitialAd object.
            @Override
            public void onAdClosed() {
                // load the next ad
                loadAd();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failed load nothing here asks again. The only other call to loadAd is in
                // onAdClosed, so the next attempt comes when this activity is created again.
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
     * Loading is skipped while isLoaded() is true, and showAd needs isLoaded() to be true.
     */
    private void loadAd() {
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
