/*
 * Decides whether one dotted version string is newer than another by comparing their segments.
 */
package app.update;

import android.app.Activity;

public class VersionUtils
{
  public static boolean isUpdateAvailable(Activity activity, String latestVersion, String currentVersion)
  {
    return (!currentVersion.equals(latestVersion)) && (VersionUtils.compareVersions(latestVersion, currentVersion) > 0);
  }
  
  public static Integer compareVersions(String version1, String version2)
  {
    String[] firstVersionParts = version1.split("\\.");
    String[] secondVersionParts = version2.split("\\.");
    int i = 0;
    
    while ((i < firstVersionParts.length) && (i < secondVersionParts.length) && (firstVersionParts[i].equals(secondVersionParts[i]))) {
      i++;
    }
    try 
    {
      if ((i < firstVersionParts.length) && (i < secondVersionParts.length))
      {
        // The first differing segment is compared as an integer: "1.10" against "1.9" gives 1, and
        // "1.02" against "1.2" gives 0.
        return Integer.signum(Integer.valueOf(firstVersionParts[i]).compareTo(Integer.valueOf(secondVersionParts[i])));
      }
      // When one version is a prefix of the other, the longer one wins: "1.2.1" against "1.2"
      // gives 1.
      return Integer.signum(firstVersionParts.length - secondVersionParts.length);
    } 
    catch(NumberFormatException ignored) 
    {
      
    }
    // A non-numeric differing segment ends up here with 0, so isUpdateAvailable returns false.
    return 0;
  }
}
