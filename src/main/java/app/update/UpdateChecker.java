/*
 * Checks for a newer app version and decides whether to prompt for it. The constructor stores the
 * activity, the callback and itself in static fields and resets style, launch interval, mode and
 * count, so it must run before startCheck. checkVersion, the UpdateListener entry point, compares
 * the versions and routes the outcome to the stored callback. The checker is itself an
 * UpdateCallback whose onRemindLater shows a dialog or a notification. Launch counts are kept per
 * version in the updateChecker SharedPreferences file.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import prompt.UpdateDialog;
import prompt.UpdateMode;
import prompt.UpdateNotifier;
import theme.DialogStyle;

public class UpdateChecker implements UpdateListener, UpdateCallback
{
  /**
   * All state is static, so constructing a second checker replaces the activity, callback and
   * listener that every static method uses.
   */
  static Activity activity;
  static UpdateMode mode;
  static DialogStyle style;
  static DialogStyle defaultStyle = DialogStyle.DEFAULT;
  static int defaultLaunchInterval = 5;
  static int launchInterval;
  static boolean initialized;
  static UpdateMode defaultMode = UpdateMode.DIALOG;
  static int defaultCount = 0;
  static int count;
  static UpdateListener instance;
  static UpdateCallback callback;
  
  public UpdateChecker(Activity activity, UpdateCallback callback)
  {
    UpdateChecker.activity = activity;
    style = defaultStyle;
    launchInterval = defaultLaunchInterval;
    mode = defaultMode;
    count = defaultCount;
    instance = this;
    UpdateChecker.callback = callback;
    initialized = true;
  }
  
  /**
   * Call this after the constructor, which resets the interval to defaultLaunchInterval; a value
   * of 0 makes shouldShowPrompt throw ArithmeticException.
   */
  public static void setLaunchInterval(int launchInterval)
  {
    UpdateChecker.launchInterval = launchInterval;
  }
  
  public static void startCheck(String currentVersion, String packageName)
  {
    new UpdateCheckTask(style, instance, activity, currentVersion, packageName).execute();
  }
  
  @Override
  public void checkVersion(String latestVersion, String currentVersion)
  {
    // The launch counter advances only when an update is available, and the don't-show flag is
    // read only when the counter says to prompt. With an interval of 5, stored counts 0 and 5 lead
    // to onRemindLater, and counts 1 to 4 lead to onShowUpdate.
    if (!VersionUtils.isUpdateAvailable(activity, latestVersion, currentVersion))
    {
    	callback.onNoUpdate(latestVersion, currentVersion);
    }
    else if ((shouldShowPrompt(latestVersion)) && (!isDontShowAgain(latestVersion)))
    {
    	callback.onRemindLater(latestVersion, currentVersion);
    }
    else
    {
    	callback.onShowUpdate(latestVersion, currentVersion);
    }
  }
  
  @Override
  public void onUpdateLater()
  {
	  callback.onLater();
  }
  
  @Override
  public void onUpdateIgnored()
  {
	  callback.onIgnore();
  }
  
  @Override
  public void onUpdateDismissed()
  {
	  callback.onDismiss();
  }
  
  @Override
  public void onUpdateClosed()
  {
	  callback.onClose();
  }
  
  @Override
  public void onRemindLater(String latestVersion, String currentVersion)
  {
    // Any other mode shows nothing.
    if (mode == UpdateMode.NOTIFICATION) {
      showNotification();
    } else if (mode == UpdateMode.DIALOG) {
      showDialog(latestVersion);
    }
  }
  
  @Override
  public void onShowUpdate(String latestVersion, String currentVersion) {}
  
  @Override
  public void onNoUpdate(String latestVersion, String currentVersion) {}
  
  @Override
  public void onDismiss() {}
  
  @Override
  public void onLater() {}
  
  @Override
  public void onIgnore() {}
  
  @Override
  public void onClose() {}
  
  private boolean isDontShowAgain(String versionName)
  {
    SharedPreferences prefs = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
    return prefs.getBoolean("dontShow" + versionName, false);
  }
  
  // Prompts on the first launch and then on every launchInterval-th launch for this version
  private boolean shouldShowPrompt(String versionName)
  {
    SharedPreferences prefs = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
    int launches = prefs.getInt("nLaunches" + versionName, 0);
    // launches is the count before this launch is recorded, so with the default interval of 5 this
    // returns true for 0, 5, 10 and so on.
    if ((launches % launchInterval == 0) || (launches == 0))
    {
      saveLaunchCount(versionName, launches);
      return true;
    }
    saveLaunchCount(versionName, launches);
    
    return false;
  }
  
  private void saveLaunchCount(String versionName, int launches)
  {
    SharedPreferences prefs = activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    // The key includes the version, so each new latest version starts counting from 0.
    editor.putInt("nLaunches" + versionName, launches + 1);
    editor.commit();
  }
  
  public void showDialog(String latestVersion)
  {
    UpdateDialog.show(activity, style, latestVersion, count);
  }
  
  public static void showNotification()
  {
    UpdateNotifier.show(activity, style, count);
  }
}
