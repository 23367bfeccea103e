/*
 * Posts one update notification through the system NotificationManager. On API level O and later,
 * a builder needs a channel id, so the channel is created first.
 */
package prompt;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import theme.DialogStyle;

/**
 * Posts a notification that a new version is out; tapping it opens the store listing.
 */
public class UpdateNotifier
{
  static final String CHANNEL_ID = "updates";
  static final int NOTIFICATION_ID = 1;

  public static void show(Activity activity, DialogStyle style, int count)
  {
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel that already exists with this id does not add a second one, so this can
      // run on every call.
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Updates", NotificationManager.IMPORTANCE_DEFAULT));
      builder = new Notification.Builder(activity, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(activity);
    }
    // FLAG_IMMUTABLE because the intent is never filled in later; recent Android releases require
    // every PendingIntent to declare its mutability.
    PendingIntent openStore = PendingIntent.getActivity(activity, 0, UpdateDialog.storeListing(activity), PendingIntent.FLAG_IMMUTABLE);
    builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
      .setContentTitle("Update available")
      .setContentText("A new version of this app is out.")
      .setContentIntent(openStore)
      .setAutoCancel(true);
    // The id is fixed, so a second call replaces the earlier notification instead of adding
    // another one.
    manager.notify(NOTIFICATION_ID, builder.build());
  }
}
