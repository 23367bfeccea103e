/*
 * Shows the update AlertDialog on the given activity and builds the store-listing intent that the
 * notification also uses. Update starts that intent and Later only dismisses. Ignore stores a
 * per-version flag in the "updateChecker" preferences.
 */
package prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import theme.DialogStyle;

/**
 * Tells that a new version is out, with buttons to open the store listing, to be reminded later, or
 * to ignore that version for good.
 */
public class UpdateDialog
{
  public static void show(final Activity activity, DialogStyle style, final String latestVersion, int count)
  {
    new AlertDialog.Builder(activity)
      .setTitle("Update available")
      .setMessage("Version " + latestVersion + " is available.")
      .setPositiveButton("Update", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          activity.startActivity(storeListing(activity));
        }
      })
      .setNeutralButton("Later", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      })
      .setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
        // The key includes the version, as in dontShow2.0, so ignoring one version does not
        // silence a newer one. commit writes the flag before the click returns.
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // UpdateChecker.isDontShowAgain reads this key.
          activity.getSharedPreferences("updateChecker", Context.MODE_PRIVATE).edit()
            .putBoolean("dontShow" + latestVersion, true).commit();
        }
      })
      .show();
  }

  /**
   * The store listing of this app: the store app's market:// address, or the web page where no app
   * handles that.
   */
  static Intent storeListing(Context context)
  {
    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    // resolveActivity returns null when no installed activity handles the market address; starting
    // that intent would then fail, so the web page is used instead.
    if (market.resolveActivity(context.getPackageManager()) != null) {
      return market;
    }
    return new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
  }
}
