/*
 * Opens each package details screen under Robolectric with a package staged by Device. A local
 * store server, built from a temporary catalog file, answers the screens' version checks. The
 * store.url system property is pointed at that server before each test so the checks reach it.
 * Each test then reads the screen's views, clicks them, and checks the intents started and the
 * texts shown once the background check reports.
 */
package tb.systemupdate.software.android.softwareupdate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import store.StoreServer;
import tb.systemupdate.software.android.softwareupdate.Device;
import tb.systemupdate.software.android.softwareupdate.R;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer store;

    @Before
    public void startStore() throws Exception {
        File catalog = folder.newFile("catalog");
        // The catalog has one package=version entry per line. In the store, com.example.app has a
        // newer version, com.example.same an equal one and com.example.blank an empty one; any
        // other package is absent.
        Files.write(catalog.toPath(), "com.example.app=1.1\ncom.example.same=1.0\ncom.example.blank=\n".getBytes());
        // Port 0 lets the system pick a free port.
        store = StoreServer.start(catalog.getPath(), 0);
        pointAt(store);
    }

    @After
    public void stopStore() {
        store.stop(0);
    }

    private static void pointAt(HttpServer server) {
        // This is a global system property, read again at each check, so re-pointing it affects
        // screens opened afterwards.
        System.setProperty("store.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=");
    }

    private static <T extends Activity> T open(Class<T> screen, String packageName, String version) {
        // The screen takes the installed PackageInfo from the "info" extra; setup runs its
        // lifecycle up to resumed.
        Intent intent = new Intent().putExtra("info", Device.install(packageName, version, false));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String checked(Activity screen) throws InterruptedException {
        // update_tv reading anything other than "Update" is taken as the check having reported.
        Device.await(() -> !text(screen, R.id.update_tv).equals("Update"));
        return text(screen, R.id.update_tv);
    }

    private static void assertDetails(Activity screen) {
        assertEquals("Label of com.example.app", text(screen, R.id.appname_tv));
        assertEquals("Version:1.0", text(screen, R.id.version_tv));
        assertEquals("33", text(screen, R.id.targetsdk_tv));
        assertEquals("/data/app/com.example.app/base.apk", text(screen, R.id.path_tv));
    }

    @Test
    public void appDetailsOpenTheAppAndANewerStoreVersionOffersTheStoreListing() throws Exception {
        AppUpdateInfo screen = open(AppUpdateInfo.class, "com.example.app", "1.0");
        // The launcher is added after the screen opens, so the test expects the launch intent to
        // be looked up when open_tv is clicked.
        Device.addLauncher("com.example.app");
        assertDetails(screen);
        screen.findViewById(R.id.open_tv).performClick();
        assertEquals("com.example.app", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        // Store version 1.1 over installed 1.0: the button is enabled and starts the market
        // listing.
        assertEquals("Click to Update available: 1.1", checked(screen));
        assertTrue(screen.findViewById(R.id.update_tv).isEnabled());
        screen.findViewById(R.id.update_tv).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(screen).getNextStartedActivity().getData());

        // With no store app to take market://, the web listing opens instead.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.example.app");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // checkActivities(true) makes Robolectric resolve only registered activities. The market
        // intent then finds no handler, so the registered web intent is used.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.update_tv).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void eachStoreAnswerShowsItsOutcome() throws Exception {
        AppUpdateInfo noLauncher = open(AppUpdateInfo.class, "com.example.same", "1.0");
        noLauncher.findViewById(R.id.open_tv).performClick();
        // com.example.same has no launcher, so clicking open starts nothing.
        assertNull(shadowOf(noLauncher).getNextStartedActivity());
        assertEquals("No Update: 1.0", checked(noLauncher));
        assertFalse(noLauncher.findViewById(R.id.update_tv).isEnabled());
        // com.example.gone is not in the catalog and com.example.blank has no version; each of
        // these outcomes has its own text.
        assertEquals("App unpublished", checked(open(AppUpdateInfo.class, "com.example.gone", "1.0")));
        assertEquals("Store Error", checked(open(AppUpdateInfo.class, "com.example.blank", "1.0")));

        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // A length of -1 sends the 500 with no body, so only the status decides the outcome.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        pointAt(broken);
        assertEquals("Error", checked(open(AppUpdateInfo.class, "com.example.app", "1.0")));
        broken.stop(0);

        store.stop(0);
        // store.url still names the broken server, which has stopped, so the connection fails
        // outright.
        assertEquals("Network Error", checked(open(AppUpdateInfo.class, "com.example.app", "1.0")));
    }

    @Test
    public void systemAppDetailsShowTheStoreOutcome() throws Exception {
        SystemAppUpdateInfo screen = open(SystemAppUpdateInfo.class, "com.example.app", "1.0");
        assertDetails(screen);
        // The system-app screen is expected to show the same store outcome and open the same
        // market listing as the app screen.
        assertEquals("Click to Update available: 1.1", checked(screen));
        screen.findViewById(R.id.update_tv).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.app"), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void uninstallAsksTheSystemAndOnlySuccessClosesTheScreen() {
        AppUninstallInfo screen = open(AppUninstallInfo.class, "com.example.app", "1.0");
        assertDetails(screen);
        screen.findViewById(R.id.uninstall_tv).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.getAction());
        assertEquals(Uri.parse("package:com.example.app"), request.getData());
        // EXTRA_RETURN_RESULT asks for the uninstall outcome, so the result codes below come back
        // to the screen.
        assertTrue(request.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));

        // Cancelled and first-user results must leave the screen open.
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, null);
        shadowOf(screen).receiveResult(request, Activity.RESULT_FIRST_USER, null);
        assertFalse(screen.isFinishing());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        // Only RESULT_OK finishes the screen and starts the menu.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachShareButtonOffersTheApkFile() {
        Share_activtiy screen = open(Share_activtiy.class, "com.example.app", "1.0");
        assertDetails(screen);
        // What a device does for an app that targets Android 7 or later.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        // The first three buttons each target one package. more_share targets none, which leaves
        // the choice to the chooser.
        int[] buttons = {R.id.lin_blue, R.id.lin_drive, R.id.lin_gmail, R.id.more_share};
        String[] targets = {"com.android.bluetooth", "com.google.android.apps.docs", "com.google.android.gm", null};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(targets[i], send.getPackage());
            // Read permission must be granted on the shared Uri. A file Uri in the intent would
            // already have thrown under the StrictMode policy set above.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri apk = send.getParcelableExtra(Intent.EXTRA_STREAM);
            try (Cursor file = screen.getContentResolver().query(apk, null, null, null, null)) {
                file.moveToFirst();
                // Querying the display name shows that the Uri resolves to the staged apk, named
                // after the last part of sourceDir.
                assertEquals("base.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            }
        }
        // Restores the lax policy, so later tests in this process are not killed by it.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }
}
