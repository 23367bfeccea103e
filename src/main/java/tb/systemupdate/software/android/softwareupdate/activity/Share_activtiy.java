/*
 * Shows the details of one installed package, received as a PackageInfo under the "info" extra,
 * and lets the user send that package's APK file to other apps. onCreate finds the views, reads
 * the PackageInfo, fills the views through showAppInfo and then registers four share listeners.
 * Each listener reads the package's sourceDir when tapped, wraps that file in a FileProvider
 * content URI and sends it with ACTION_SEND through a chooser. Three of the listeners limit the
 * target to one app package; the fourth does not. The packageInfo field is shared by showAppInfo
 * and every listener, so it has to be set before either runs.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import tb.systemupdate.software.android.softwareupdate.R;

@SuppressLint("NewApi")
public class Share_activtiy extends AppCompatActivity {

    /**
     * Set once in onCreate from the "info" extra. showAppInfo reads it right away, and each share
     * listener reads it again when tapped.
     */
    PackageInfo packageInfo;
    Button shareMoreButton;
    LinearLayout bluetoothShare;
    LinearLayout driveShare;
    LinearLayout gmailShare;

    Context context;
    ImageView iconView;
    TextView appNameView, versionView,targetSdkView,pathView,openView,updateView;
    String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once the
        // content has been installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_activity);
        // Kept so the anonymous listeners can pass the activity to FileProvider, since inside a
        // listener "this" is the listener.
        context = this;


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Status bar colouring needs API 21. For setStatusBarColor to take effect, system bar
        // backgrounds have to be drawn and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        iconView = findViewById(R.id.icon_iv);
        appNameView = findViewById(R.id.appname_tv);
        versionView = findViewById(R.id.version_tv);
        targetSdkView = findViewById(R.id.targetsdk_tv);
        pathView = findViewById(R.id.path_tv);
        openView = findViewById(R.id.open_tv);
        updateView = findViewById(R.id.update_tv);

        // If the intent has no extras, the exception is printed and packageInfo stays null.
        try {
            packageInfo = (PackageInfo) getIntent().getExtras().get("info");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the view lookups above, because showAppInfo writes into those views.
        showAppInfo();


        bluetoothShare = findViewById(R.id.lin_blue);
        driveShare = findViewById(R.id.lin_drive);
        gmailShare = findViewById(R.id.lin_gmail);
        shareMoreButton = findViewById(R.id.more_share);


        bluetoothShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourceDir = packageInfo.applicationInfo.sourceDir;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                // setPackage limits the chooser to activities in that one package, so no other app
                // is offered.
                share.setPackage("com.android.bluetooth");
                // Grants the receiving app temporary read access to the content URI, which it
                // could not otherwise open.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is this app's package name plus ".fileprovider"; for an app
                // "com.example.app" that is "com.example.app.fileprovider". getUriForFile throws
                // IllegalArgumentException if no provider with that authority covers the APK path.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(sourceDir)));
                startActivity(Intent.createChooser(share, "Share app via"));
            }
        });


        driveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourceDir = packageInfo.applicationInfo.sourceDir;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.setPackage("com.google.android.apps.docs");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(sourceDir)));

                startActivity(Intent.createChooser(share, "Share app via"));
            }
        });


        gmailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourceDir = packageInfo.applicationInfo.sourceDir;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.setPackage("com.google.android.gm");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(sourceDir)));

                // Unlike the other buttons, this one starts the chooser with
                // startActivityForResult and request code 12.
                startActivityForResult(Intent.createChooser(share, "Send email..."), 12);
            }
        });


        shareMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sourceDir = packageInfo.applicationInfo.sourceDir;

                Intent share = new Intent(Intent.ACTION_SEND);
                // There is no setPackage here, so the chooser lists every app that accepts
                // ACTION_SEND for any type.
                share.setType("*/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", new File(sourceDir)));
                startActivity(Intent.createChooser(share, "Share app via"));
            }
        });
    }

    @SuppressLint("NewApi")
    private void showAppInfo() {
        // The label and icon are resolved by PackageManager from applicationInfo. The target SDK
        // is shown as a bare number and the path is the APK's sourceDir.
        appNameView.setText(getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
        Drawable icon = getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
        packageName = packageInfo.packageName;

        iconView.setImageDrawable(icon);
        versionView.setText("Version:" + packageInfo.versionName);
        targetSdkView.setText(Integer.toString(packageInfo.applicationInfo.targetSdkVersion));
        pathView.setText(packageInfo.applicationInfo.sourceDir);
    }



    public void onBackPressed() {
        // finish() is called after the default back handling as well.
        super.onBackPressed();
        finish();
    }

}
