/*
 * Stages packages in Robolectric's shadow package manager with details a test can predict from the
 * package name. It also lets a test read a screen's text and wait for background work by pumping
 * the main looper.
 */
package tb.systemupdate.software.android.softwareupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The test device: packages installed as the screens find them, and what a user reads off a screen.
 */
public final class Device {

    public static PackageInfo install(String packageName, String version, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // The times and other values are fixed, so screens show the same details on every run. The
        // label and apk path follow from the package name.
        info.firstInstallTime = 1_600_000_000_000L;
        info.lastUpdateTime = 1_700_000_000_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = "Label of " + packageName;
        // The flags are FLAG_SYSTEM alone when system is true, and no flags otherwise.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.targetSdkVersion = 33;
        packageManager().installPackage(info);
        return info;
    }

    /** Gives the package a launcher activity, so that it has a launch intent. */
    public static void addLauncher(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager().addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager().addIntentFilterForActivity(main, filter);
    }

    private static ShadowPackageManager packageManager() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Every text on the screen, in order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only the TextView's own visibility is checked, and a hidden ViewGroup's children are
        // still visited, in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds, as background work reports back. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 seconds without failing; the caller's next assertion then reports the
        // value that was still wrong.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked first, so a condition that already holds returns without
        // sleeping.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep lets background threads run; idle then runs whatever they posted to the
            // main thread, such as onPostExecute.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
