/*
 * Inflates the menu layout and makes each of its four entries start one screen by class.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import tb.systemupdate.software.android.softwareupdate.R;

/**
 * The menu: one entry for each of the app's screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        opens(R.id.app_update, AppUpdate.class);
        opens(R.id.system_update, SystemUpdateMain.class);
        opens(R.id.app_uninstall, AppUninstall.class);
        opens(R.id.share_apk, ShareApkList_Activity.class);
    }

    /**
     * entryId must exist in activity_main; otherwise findViewById returns null and setting the
     * listener throws NullPointerException.
     */
    private void opens(int entryId, final Class<?> screen) {
        findViewById(entryId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity.this is needed because a plain this here would be the click
                // listener.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
