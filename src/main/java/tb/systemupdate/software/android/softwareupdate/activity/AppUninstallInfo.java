/*
 * Shows the label, icon, version, target SDK and APK path of the PackageInfo passed as the "info"
 * extra, and offers two actions: launching that app or asking the system to uninstall it. The
 * uninstall runs through startActivityForResult, and its result code is checked in
 * onActivityResult. On success this screen finishes and MainActivity is opened.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.adClass.MyApplication;

public class AppUninstallInfo extends AppCompatActivity {

    Context context;
    ImageView iconView;
    TextView nameView;
    TextView versionView;
    TextView targetSdkView;
    TextView uninstallView;
    TextView openView;
    TextView pathView;
    PackageInfo packageInfo;
    String packageName;
    /**
     * Ties the uninstall request to its result: onActivityResult compares against this same field,
     * so any value works as long as both sides read it.
     */
    int requestCode = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content has been added, the
        // framework throws instead of applying the feature.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_uninstall_info);


        ImageView back = findViewById(R.id.iv_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        MyApplication.loadAdMobAd(this, findViewById(R.id.adMobView));

        context = this;

        iconView = findViewById(R.id.icon_iv);
        nameView = findViewById(R.id.appname_tv);
        versionView = findViewById(R.id.version_tv);
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openView = findViewById(R.id.open_tv);
        uninstallView = findViewById(R.id.uninstall_tv);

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
        // Kept in a field because both click listeners read it after this method has returned.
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

        uninstallView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstallIntent.setData(Uri.parse("package:" + packageName));
                // EXTRA_RETURN_RESULT asks the system uninstaller to send a result back, so
                // onActivityResult can tell acceptance, cancellation and failure apart.
                uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                startActivityForResult(uninstallIntent, requestCode);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // Only RESULT_OK leaves this screen and replaces it with MainActivity. A cancelled or
            // failed uninstall only logs, so the details of the still-installed app stay on
            // screen.
            if (resultCode == RESULT_OK) {
                Log.e("TAG", "onActivityResult: user accepted the (un)install");
                finish();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                Log.e("TAG", "onActivityResult: user canceled the (un)install");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.e("TAG", "onActivityResult: failed to (un)install");
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
