/*
 * Starts the menu screen and finishes itself at once, so it shows no content of its own. The
 * static adConfig outlives it for the other screens to read.
 */
package tb.systemupdate.software.android.softwareupdate.splashexit;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.config.ads.AdConfig;

import tb.systemupdate.software.android.softwareupdate.activity.MainActivity;

/**
 * The launcher entry: holds the ad settings that every screen reads and opens the menu.
 */
public class LauncherActivity extends AppCompatActivity {

    /**
     * No unit ids and both networks off until something stores other settings here.
     */
    public static AdConfig adConfig = new AdConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Removes this activity from the back stack, so pressing Back in the menu does not return
        // here.
        finish();
    }
}
