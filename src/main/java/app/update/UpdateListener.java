package app.update;

/**
 * UpdateChecker implements this; checkVersion takes the latest version first, then the installed
 * one.
 */
public abstract interface UpdateListener
{
  public abstract void onUpdateClosed();

  public abstract void checkVersion(String latestVersion,String currentVersion);

  public abstract void onUpdateDismissed();

  public abstract void onUpdateLater();

  public abstract void onUpdateIgnored();
}
