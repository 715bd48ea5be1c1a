package com.nortatro.rocketclean;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Application class: sets the paths and the AppConfig values the other classes read.
 */
public class MyApplication extends Application
{
    /**
     * The app's files folder; RecordDatabase keeps record.db there.
     */
    public static String filesDirPath = null;
    /**
     * The boost helper, a file named "boost" in the files folder.
     */
    public static String boostPath = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so these paths are set before
        // the screens read them.
        filesDirPath = getFilesDir().getPath();
        boostPath = filesDirPath + "/boost";
        AppConfig.packageName = getPackageName();
        try
        {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionCode = info.versionCode;
            AppConfig.versionName = info.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If this lookup fails, versionCode and versionName keep whatever AppConfig held
            // before.
            DebugLog.logError("antivirus", "", e);
        }
        // Only the language code, such as "en", without the country.
        AppConfig.language = Locale.getDefault().getLanguage();
    }
}
