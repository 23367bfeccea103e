/*
 * Fetches the store details page for the package on a background thread and pulls the
 * softwareVersion text out of it with VERSION. On the main thread it then either passes that
 * version and the current one to the listener's checkVersion, or reports what kind of failure
 * happened. The page address is the store.url property, or the default, plus the package id.
 * doInBackground records the failing step in the failure field before returning null.
 * onPostExecute, which AsyncTask runs afterwards, turns a null result plus that code into one of
 * four listener calls.
 */
package app.update;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import theme.DialogStyle;

/**
 * Reads the store's details page of a package in the background and hands the version shown there,
 * or what went wrong, to the UpdateListener on the main thread.
 */
public class UpdateCheckTask extends AsyncTask<String, Void, String>
{
  /**
   * The details page address, to which the package id is appended. The system property "store.url"
   * points it elsewhere, such as at a store replacement on this machine.
   */
  static final String DEFAULT_STORE_URL = "https://play.google.com/store/apps/details?id=";
  /**
   * Takes the trimmed element text after the softwareVersion attribute: for <div
   * itemprop="softwareVersion"> 1.1 </div>, group 1 is "1.1". Empty or all-blank text does not
   * match.
   */
  private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s][^<]*?)\\s*<");

  private static final int UNPUBLISHED = 1;
  private static final int UNREACHABLE = 2;
  private static final int NO_VERSION = 3;
  private static final int FAILED = 4;

  private final UpdateListener listener;
  private final String currentVersion;
  private final String packageName;
  /**
   * Stays 0 when a version is found; onPostExecute tests the result before it looks at this field.
   */
  private int failure;

  public UpdateCheckTask(DialogStyle style, UpdateListener listener, Activity activity, String currentVersion, String packageName)
  {
    this.listener = listener;
    this.currentVersion = currentVersion;
    this.packageName = packageName;
  }

  @Override
  protected String doInBackground(String... params)
  {
    HttpURLConnection connection;
    int status;
    try
    {
      connection = (HttpURLConnection) new URL(System.getProperty("store.url", DEFAULT_STORE_URL) + packageName).openConnection();
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(15000);
      // getResponseCode sends the request. A failure to connect, or a connect or read timeout of
      // 15 seconds each, lands in the catch as UNREACHABLE.
      status = connection.getResponseCode();
    }
    catch (IOException e)
    {
      failure = UNREACHABLE;
      return null;
    }
    if (status != HttpURLConnection.HTTP_OK)
    {
      // 404 becomes UNPUBLISHED; every other non-200 status, such as 500, becomes FAILED.
      failure = status == HttpURLConnection.HTTP_NOT_FOUND ? UNPUBLISHED : FAILED;
      return null;
    }
    StringBuilder page = new StringBuilder();
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8")))
    {
      String line;
      while ((line = reader.readLine()) != null) {
        page.append(line).append('\n');
      }
    }
    catch (IOException e)
    {
      failure = FAILED;
      return null;
    }
    Matcher matcher = VERSION.matcher(page);
    if (!matcher.find())
    {
      failure = NO_VERSION;
      return null;
    }
    return matcher.group(1);
  }

  @Override
  protected void onPostExecute(String latestVersion)
  {
    if (latestVersion != null) {
      listener.checkVersion(latestVersion, currentVersion);
    } else if (failure == UNPUBLISHED) {
      listener.onUpdateDismissed();
    } else if (failure == UNREACHABLE) {
      listener.onUpdateIgnored();
    } else if (failure == NO_VERSION) {
      listener.onUpdateClosed();
    } else {
      // FAILED lands here, whether it came from a bad status or from a failed read of the page.
      listener.onUpdateLater();
    }
  }
}
