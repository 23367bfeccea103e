/*
 * Robolectric tests that build each app-list screen, check which installed packages its list shows
 * and how a row reads, tap rows, and check that the started screen gets the tapped PackageInfo
 * under the "info" extra and that the back button finishes the screen. setUp resets the static
 * state these screens share and installs the two packages every test looks for. The helpers tap a
 * row through the adapter and idle the main looper before reading the next started activity from
 * the screen's shadow.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ads.AdConfig;
import tb.systemupdate.software.android.softwareupdate.Device;
import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.splashexit.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void setUp() {
        // The app takes its store address from store.url, and port 1 on this machine keeps any
        // store lookup away from the real store.
        System.setProperty("store.url", "http://127.0.0.1:1/details?id=");
        // These fields are static and outlive a test, so each test starts from a fresh AdConfig
        // and from step 1 of both tap cycles.
        LauncherActivity.adConfig = new AdConfig();
        AppUpdate.stage = 1;
        SystemAppUpdate.clickStep = 1;
        // The tests treat the package installed with true as a system app: it shows in the system
        // list but not in App Updates.
        Device.install("com.example.user", "1.0", false);
        Device.install("com.example.system", "2.0", true);
    }

    /**
     * Every adapter item is cast to PackageInfo, so a list holding anything else fails here with
     * ClassCastException.
     */
    private static List<String> listed(Activity screen) {
        ListView list = screen.findViewById(R.id.applist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((PackageInfo) list.getItemAtPosition(i)).packageName);
        }
        return names;
    }

    /** Taps the row of the package and returns the screen then started, if any. */
    private static Intent tap(Activity screen, String packageName) {
        ListView list = screen.findViewById(R.id.applist);
        // The package must be listed; otherwise indexOf gives -1 and getView has no row to build.
        int position = listed(screen).indexOf(packageName);
        // getView builds a fresh row because the list may have no laid-out children to click.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Runs work posted to the main thread, such as a stub ad's no-fill report, so a screen
        // started from an ad callback is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, which assertOpens then meets as a
        // NullPointerException.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String packageName, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(packageName, ((PackageInfo) intent.getParcelableExtra("info")).packageName);
    }

    private static void assertBackCloses(Activity screen) {
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appUpdatesListsUserAppsAndEveryStepOfItsCycleOpensTheTappedOne() {
        AppUpdate screen = Robolectric.buildActivity(AppUpdate.class).setup().get();
        assertTrue(listed(screen).contains("com.example.user"));
        assertFalse(listed(screen).contains("com.example.system"));

        ListView list = screen.findViewById(R.id.applist);
        String row = Device.texts(list.getAdapter().getView(listed(screen).indexOf("com.example.user"), null, list));
        // The row reads label, package name, install time as yyyy-MM-dd HH:mm, any last-modified
        // text and the version, one per line.
        assertTrue(row, row.matches("Label of com.example.user\ncom.example.user\n"
                + "Installed:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\nLast Modified:.+\n1.0\n"));
        // Four taps walk AppUpdate.stage through every step of its cycle, and each step must still
        // open AppUpdateInfo for the tapped app.
        for (int step = 1; step <= 4; step++) {
            Intent opened = tap(screen, "com.example.user");
            // Step 3 opens the screen from the Facebook interstitial's error callback.
            assertOpens(AppUpdateInfo.class, "com.example.user", opened);
        }
        // After four taps from stage 1, the counter has come round to 1 again.
        assertEquals(1, AppUpdate.stage);
        assertBackCloses(screen);
    }

    @Test
    public void systemAppsListsOnlySystemAppsAndEveryStepOfItsCycleOpensTheTappedOne() {
        SystemAppUpdate screen = Robolectric.buildActivity(SystemAppUpdate.class).setup().get();
        for (String name : listed(screen)) {
            // The user package and any package starting with tb. must never show in the system
            // list.
            assertFalse(name, name.startsWith("com.example.user") || name.startsWith("tb."));
        }
        assertTrue(listed(screen).contains("com.example.system"));
        for (int step = 1; step <= 4; step++) {
            assertOpens(SystemAppUpdateInfo.class, "com.example.system", tap(screen, "com.example.system"));
        }
        assertBackCloses(screen);
    }

    @Test
    public void systemUpdateMenuOpensSystemAppsAndTheDeviceInfoSettings() {
        SystemUpdateMain screen = Robolectric.buildActivity(SystemUpdateMain.class).setup().get();
        screen.findViewById(R.id.system_app_update).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemAppUpdate.class.getName(), opened.getComponent().getClassName());
        screen.findViewById(R.id.phone_update).performClick();
        // The phone update entry leaves the app for the system's device-info settings, which are
        // found by action rather than by class.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertBackCloses(screen);
    }

    @Test
    public void uninstallListsEveryAppAndOpensTheTappedOne() {
        AppUninstall screen = Robolectric.buildActivity(AppUninstall.class).setup().get();
        assertTrue(listed(screen).contains("com.example.user"));
        assertTrue(listed(screen).contains("com.example.system"));
        assertOpens(AppUninstallInfo.class, "com.example.system", tap(screen, "com.example.system"));
        assertBackCloses(screen);
    }

    @Test
    public void shareListsUserAppsWithTheirVersionAndOpensTheTappedOne() {
        ShareApkList_Activity screen = Robolectric.buildActivity(ShareApkList_Activity.class).setup().get();
        assertFalse(listed(screen).contains("com.example.system"));
        ListView list = screen.findViewById(R.id.applist);
        int position = listed(screen).indexOf("com.example.user");
        assertEquals("Label of com.example.user\n1.0\n", Device.texts(list.getAdapter().getView(position, null, list)));
        assertOpens(Share_activtiy.class, "com.example.user", tap(screen, "com.example.user"));
        assertBackCloses(screen);
    }

    @Test
    public void switchedOnAdNetworksFillTheirPlaceholdersAndTheScreensStillWork() {
        // Turns on both ad networks: the AdMob banner fills the App Updates placeholder and the
        // Facebook banner fills the System Apps one.
        LauncherActivity.adConfig.setIsAdmobEnable(1);
        LauncherActivity.adConfig.setIsfbEnable(1);
        AppUpdate appUpdate = Robolectric.buildActivity(AppUpdate.class).setup().get();
        assertAd(com.google.android.gms.ads.AdView.class, appUpdate.findViewById(R.id.fl_adplaceholder));
        SystemAppUpdate systemApps = Robolectric.buildActivity(SystemAppUpdate.class).setup().get();
        assertAd(com.facebook.ads.AdView.class, systemApps.findViewById(R.id.fbBanner));
        // With ads on, a tap still opens the info screen, since no stub interstitial ever loads.
        assertOpens(AppUpdateInfo.class, "com.example.user", tap(appUpdate, "com.example.user"));

        // Builds the detail screen's intent directly, putting under "info" whatever Device.install
        // returns.
        Intent info = new Intent().putExtra("info", Device.install("com.example.ads", "1.0", false));
        AppUninstallInfo uninstallInfo = Robolectric.buildActivity(AppUninstallInfo.class, info).setup().get();
        assertAd(com.google.android.gms.ads.AdView.class, uninstallInfo.findViewById(R.id.adMobView));
        // The native banner has a view only once an ad loads, and no ad loads.
        AppUpdateInfo updateInfo = Robolectric.buildActivity(AppUpdateInfo.class, info).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) updateInfo.findViewById(R.id.fb_native_banner)).getChildCount());

        // A fresh AdConfig has ads off, so no banner is added.
        LauncherActivity.adConfig = new AdConfig();
        AppUpdate adFree = Robolectric.buildActivity(AppUpdate.class).setup().get();
        assertEquals(0, ((ViewGroup) adFree.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    /**
     * Requires exactly one child, and assertSame on its class demands that exact type, so a
     * subclass fails.
     */
    private static void assertAd(Class<? extends View> type, ViewGroup placeholder) {
        assertEquals(1, placeholder.getChildCount());
        assertSame(type, placeholder.getChildAt(0).getClass());
    }
}
