/*
 * Receives the result of a version check and how the user answered the update prompt.
 */
package app.update;

public interface UpdateCallback
{
  void onRemindLater(String latestVersion, String currentVersion);

  void onShowUpdate(String latestVersion, String currentVersion);

  void onNoUpdate(String latestVersion, String currentVersion);

  void onClose();

  void onIgnore();

  void onLater();

  void onDismiss();

}
