/*
 * Runs UpdateChecker, VersionUtils, the update dialog and the notification under Robolectric on a
 * real MainActivity. Each UpdateCallback call is recorded as "prompt", "update" or "none" plus the
 * version, so a test can compare the whole sequence at once. The launch interval is set through a
 * static method, so it is reset before every test.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tb.systemupdate.software.android.softwareupdate.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private static final Uri LISTING = Uri.parse(
            "http://play.google.com/store/apps/details?id=tb.systemupdate.software.android.softwareupdate");

    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private UpdateChecker checker;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        checker = new UpdateChecker(activity, new UpdateCallback() {
            public void onRemindLater(String version, String current) { calls.add("prompt " + version); }
            public void onShowUpdate(String version, String current) { calls.add("update " + version); }
            public void onNoUpdate(String version, String current) { calls.add("none " + version); }
            public void onClose() { }
            public void onIgnore() { }
            public void onLater() { }
            public void onDismiss() { }
        });
        // With an interval of 2, the prompt comes on a version's first check and then on every
        // second check after it.
        UpdateChecker.setLaunchInterval(2);
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionsCompareByTheirFirstDifferingNumber() {
        // Parts compare as numbers, so 1.10 is newer than 1.9, and a version with an extra
        // trailing part is newer. Non-numeric parts such as a and b count as equal.
        assertEquals(1, (int) VersionUtils.compareVersions("1.10", "1.9"));
        assertEquals(-1, (int) VersionUtils.compareVersions("1.2", "1.3"));
        assertEquals(1, (int) VersionUtils.compareVersions("1.2.0", "1.2"));
        assertEquals(0, (int) VersionUtils.compareVersions("1.a", "1.b"));
        // isUpdateAvailable is true only when the first version is strictly newer than the second.
        assertTrue(VersionUtils.isUpdateAvailable(activity, "2.0", "1.9.9"));
        assertFalse(VersionUtils.isUpdateAvailable(activity, "1.0", "1.0"));
        assertFalse(VersionUtils.isUpdateAvailable(activity, "0.9", "1.0"));
    }

    @Test
    public void thePromptIsDueOnAVersionsFirstCheckThenEveryIntervalUntilIgnored() {
        for (int i = 0; i < 4; i++) {
            // Four checks of 2.0 alternate between prompt and update. 3.0 is a new version, so its
            // first check prompts again, and equal versions give none.
            checker.checkVersion("2.0", "1.0");
        }
        checker.checkVersion("3.0", "1.0");
        checker.checkVersion("1.0", "1.0");
        assertEquals(List.of("prompt 2.0", "update 2.0", "prompt 2.0", "update 2.0", "prompt 3.0", "none 1.0"), calls);

        calls.clear();
        checker.onRemindLater("2.0", "1.0");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2.0 is available.", shadowOf(dialog).getMessage().toString());
        // Ignore stores dontShow2.0; after that, a check of 2.0 still reaches onShowUpdate but
        // never prompts.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        checker.checkVersion("2.0", "1.0");
        assertEquals(List.of("update 2.0"), calls);
    }

    @Test
    public void theDialogOpensTheStoreListingOrCloses() {
        checker.showDialog("2.0");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The web page is expected because no activity is registered here for the market address,
        // so storeListing falls back to it.
        assertEquals(LISTING, shadowOf(activity).getNextStartedActivity().getData());

        checker.showDialog("2.0");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        // Later must close the dialog without storing the ignore flag; mode 0 is MODE_PRIVATE.
        assertFalse(activity.getSharedPreferences("updateChecker", 0).contains("dontShow2.0"));
    }

    @Test
    public void theNotificationOpensTheStoreListing() {
        // Because the notification id is fixed, exactly one notification is expected, and its
        // content intent must carry the same listing.
        UpdateChecker.showNotification();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(LISTING, shadowOf(posted.get(0).contentIntent).getSavedIntent().getData());
    }
}
