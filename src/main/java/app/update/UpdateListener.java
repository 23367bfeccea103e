/*
 * Receives the latest version for comparison and the user's action on the update prompt.
 */
package app.update;

public interface UpdateListener
{
  void onUpdateClosed();

  void checkVersion(String latestVersion, String currentVersion);

  void onUpdateDismissed();

  void onUpdateLater();

  void onUpdateIgnored();
}
