/*
 * Shows one package's label, icon, version, target SDK and APK path, with an action to launch the
 * package and one to open its store page. It also asks UpdateChecker whether a newer version
 * exists. onCreate finds the views and reads the PackageInfo from the "info" extra; showAppInfo
 * then fills the views, wires both listeners and starts the check. UpdateChecker reports back
 * through the UpdateCallback methods implemented here. Each of them rewrites updateView's text,
 * and only the two "update available" callbacks enable it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.update.UpdateChecker;
import app.update.UpdateCallback;

import tb.systemupdate.software.android.softwareupdate.R;

public class SystemAppUpdateInfo extends AppCompatActivity implements UpdateCallback {

    PackageInfo packageInfo;
    /**
     * This is the container behind updateView, and its background changes when an update is
     * reported.
     */
    LinearLayout updateButton;

    Context context;
    ImageView iconView;
    TextView appNameView, versionView,targetSdkView,pathView,openView,updateView;
    String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_app_update_info);


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        iconView = findViewById(R.id.icon_iv);
        appNameView = findViewById(R.id.appname_tv);
        versionView = findViewById(R.id.version_tv);
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openView = findViewById(R.id.open_tv);
        updateView = findViewById(R.id.update_tv);
        updateButton = findViewById(R.id.button_update);

        // If the intent has no extras, the exception is printed and packageInfo stays null.
        try {
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAppInfo();
    }

    @SuppressLint("NewApi")
    private void showAppInfo() {
        appNameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
        Drawable icon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        packageName = packageInfo.packageName;

        iconView.setImageDrawable(icon);
        versionView.setText("Version:" + packageInfo.versionName);
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);


            // Any failure here is swallowed, such as a null launch intent for a package without a
            // launcher entry, so the tap just does nothing.
            openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
                    } catch (Exception e) {
                        // no launchable activity for this package
                    }
                }
            });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageInfo.packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageInfo.packageName)));
                }
            }
        });

            // The checker object is not stored. Configuration and the check itself go through
            // UpdateChecker's static methods after construction, with this activity as both
            // context and callback.
            new UpdateChecker(this, this);
            UpdateChecker.setLaunchInterval(2);
            // This passes the installed versionName and the package name. The result arrives later
            // through one of the callbacks below.
            UpdateChecker.startCheck(packageInfo.versionName,packageInfo.packageName);



    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onShowUpdate(String latestVersion, String currentVersion) {
        // An available update enables the button and switches its background. onRemindLater does
        // exactly the same.
        updateView.setText("Click to Update available: "+ latestVersion);
        updateButton.setBackgroundResource(R.drawable.button_round1);
        updateView.setEnabled(true);
    }

    @Override
    public void onRemindLater(String latestVersion, String currentVersion) {
        updateView.setText("Click to Update available: "+ latestVersion);
        updateButton.setBackgroundResource(R.drawable.button_round1);
        updateView.setEnabled(true);
    }

    @Override
    public void onDismiss() {
        // The four callbacks from here on show fixed messages and disable updateView, so tapping
        // it no longer opens the store.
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
        // Shows the version string passed as latestVersion.
        updateView.setText("No Update: " + latestVersion);
        updateView.setEnabled(false);
    }
}
