/*
 * Starts the app the way a launcher would, by resolving the package's launch intent rather than
 * naming a class, and follows it to the menu. It checks that the launch activity is
 * LauncherActivity and that it starts MainActivity by itself. It then checks what the menu shows,
 * and that each menu entry starts its screen and that the screen builds.
 */
package tb.systemupdate.software.android.softwareupdate.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.systemupdate.software.android.softwareupdate.Device;
import tb.systemupdate.software.android.softwareupdate.R;
import tb.systemupdate.software.android.softwareupdate.activity.AppUninstall;
import tb.systemupdate.software.android.softwareupdate.activity.AppUpdate;
import tb.systemupdate.software.android.softwareupdate.activity.MainActivity;
import tb.systemupdate.software.android.softwareupdate.activity.ShareApkList_Activity;
import tb.systemupdate.software.android.softwareupdate.activity.SystemUpdateMain;

/**
 * Starts the app as the launcher does and prints the screen it reaches (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void theLauncherOpensTheMenuWhoseEntriesOpenEachScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so changing that entry
        // changes which class is built here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(launcher instanceof LauncherActivity);

        // LauncherActivity must start MainActivity during setup, with nothing tapped.
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        String screen = Device.texts(menu.getWindow().getDecorView());
        System.out.println("The app opens " + menu.getClass().getSimpleName() + ", which shows:\n" + screen);
        assertEquals("Software Update\nApp Updates\nSystem Update\nUninstall Apps\nShare Apps\n", screen);

        // These are parallel arrays: entry i must open screen i.
        int[] entries = {R.id.app_update, R.id.system_update, R.id.app_uninstall, R.id.share_apk};
        Class<?>[] screens = {AppUpdate.class, SystemUpdateMain.class, AppUninstall.class, ShareApkList_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building each reached screen with the intent that started it fails the test if that
            // screen throws while starting.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }
}
