/*
 * Shows the details of the PackageInfo passed as the "info" extra and asks UpdateChecker about a
 * newer version of that package, reacting through the UpdateCallback methods this activity
 * implements. showAppInfo fills the views, wires the open and update buttons, and then starts the
 * check. Each callback rewrites the update button's text, and only the two that report an
 * available version enable it. The update button opens the package's store page through the market
 * scheme and falls back to the web page when no app handles that scheme.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.update.UpdateCallback;
import app.update.UpdateChecker;

import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.adClass.MyApplication;

@SuppressLint("NewApi")
public class AppUpdateInfo extends AppCompatActivity implements UpdateCallback {

    Context context;
    ImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView targetSdkView;
    TextView openView;
    TextView pathView;
    TextView updateView;
    PackageInfo packageInfo;
    String packageName;
    /**
     * Switched to the button_round1 background only by onShowUpdate and onRemindLater; the other
     * callbacks leave its background as it was.
     */
    LinearLayout updateButtonLayout;
    FrameLayout bannerContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As with any window feature, this has to come before setContentView, or the framework
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_update_info);
        context = this;


        bannerContainer= findViewById(R.id.fb_native_banner);
        MyApplication.loadFbNativeBanner(this, bannerContainer);



        // setStatusBarColor exists only from API 21, hence the check. The color takes effect only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared, which
        // the two lines before it do.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }



        ImageView back = findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        iconView = findViewById(R.id.icon_iv);
        nameView = findViewById(R.id.appname_tv);
        versionView = findViewById(R.id.version_tv);
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openView = findViewById(R.id.open_tv);
        updateView = findViewById(R.id.update_tv);
        updateButtonLayout = findViewById(R.id.button_update);

        // Any exception, such as no extras being present, is only printed and packageInfo keeps
        // its null value. showAppInfo runs next regardless.
        try {
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAppInfo();


    }

    @SuppressLint("NewApi")
    private void showAppInfo() {
        nameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
        Drawable icon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        packageName = packageInfo.packageName;
        iconView.setImageDrawable(icon);
        versionView.setText("Version:" + packageInfo.versionName);
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);
        openView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // getLaunchIntentForPackage returns null for a package with no launcher entry.
                    // Starting that throws, the catch swallows the exception, and the tap does
                    // nothing.
                    startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                } catch (Exception e) {

                }
            }
        });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme needs a store app. If none can handle it, startActivity
                    // throws ActivityNotFoundException and the catch retries with the web address
                    // of the same store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                }
            }
        });
        // This activity is passed twice, as context and as UpdateCallback. The new object is not
        // stored, and the calls after it are static.
        new UpdateChecker(AppUpdateInfo.this, this);
        UpdateChecker.setLaunchInterval(2);
        // Hands over the installed versionName and packageName of this package. The outcome comes
        // back through the callback methods below rather than as a return value.
        UpdateChecker.startCheck(packageInfo.versionName,packageInfo.packageName);
    }

    @Override
    public void onShowUpdate(String latestVersion, String currentVersion) {
        // For example, a latestVersion of "2.1" gives "Click to Update available: 2.1" and enables
        // the button, so a tap opens the store page.
        updateView.setText("Click to Update available: " + latestVersion);
        updateButtonLayout.setBackgroundResource(R.drawable.button_round1);
        updateView.setEnabled(true);
    }
    @Override
    public void onRemindLater(String latestVersion, String currentVersion) {
        updateView.setText("Click to Update available: " + latestVersion);
        updateButtonLayout.setBackgroundResource(R.drawable.button_round1);
        updateView.setEnabled(true);
    }
    @Override
    public void onDismiss() {
        // This callback and the three after it each write their own status text and disable the
        // button, so a tap no longer opens the store page.
        updateView.setText("App unpublished");
        updateView.setEnabled(false);
    }
    @Override
    public void onLater() {
        updateView.setText("Error");
        updateView.setEnabled(false);
    }
    @Override
    public void onIgnore() {
        updateView.setText("Network Error");
        updateView.setEnabled(false);
    }
    @Override
    public void onClose() {
        updateView.setText("Store Error");
        updateView.setEnabled(false);
    }

    @Override
    public void onNoUpdate(String latestVersion, String currentVersion) {
        updateView.setText("No Update: " + latestVersion);
        updateView.setEnabled(false);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
