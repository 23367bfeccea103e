package app.update;

/**
 * Receives UpdateChecker's decisions; each two-string method gets the latest version, then the
 * current one.
 */
public abstract interface UpdateCallback
{
  public abstract void onRemindLater(String version,String versionuc);

  public abstract void onShowUpdate(String version,String versionuc);

  public abstract void onNoUpdate(String version,String versionuc);

  public abstract void onClose();

  public abstract void onIgnore();

  public abstract void onLater();

  public abstract void onDismiss();

}
