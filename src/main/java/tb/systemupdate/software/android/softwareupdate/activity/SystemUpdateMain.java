/*
 * Entry screen with two actions. One opens the system-app list in SystemAppUpdate, passing a
 * "sysapp" extra; the other opens the device-info page of the system settings.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import tb.systemupdate.software.android.softwareupdate.R;

public class SystemUpdateMain extends AppCompatActivity {

    LinearLayout phoneUpdateButton;
    LinearLayout systemAppUpdateButton;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_update_main);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // The back arrow calls finish directly instead of going through onBackPressed.
            finish();

            }
        });

        context = this;

        systemAppUpdateButton = findViewById(R.id.system_app_update);
        phoneUpdateButton = findViewById(R.id.phone_update);

        systemAppUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent go = new Intent(SystemUpdateMain.this,SystemAppUpdate.class);
                // SystemAppUpdate reads this extra into its static sysAppFlag.
                go.putExtra("sysapp","sysapp");
                startActivity(go);

            }
        });

        phoneUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DEVICE_INFO_SETTINGS opens the settings page that describes the phone. It
                // is started with request code 0.
                Intent intent = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

    }
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
