package com.nortatro.rocketclean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the cloud scan service at AppConfig.scanUrl for the safe type of each app. The request
 * posts the form field "apps", one line "packageName md5 certMd5" per app; the answer holds one
 * line "packageName safeType virusName" per app, where safeType is "black" (a threat) or "white".
 */
public final class CloudScanner
{
    private final Context context;
    /**
     * Volatile, so a cancel() from another thread is seen by the loops in scan().
     */
    private volatile boolean cancelled = false;

    public CloudScanner(Context context)
    {
        this.context = context;
    }

    /**
     * Fills md5 (of the APK) and certificate (md5 of the signing certificate, empty without a
     * signature), then safeType and virusName from the answer. Without an answer the
     * safe types stay as they were.
     */
    public final void scan(List<AppInfo> apps)
    {
        StringBuilder lines = new StringBuilder();
        for (AppInfo app : apps)
        {
            // A cancel during hashing returns before any request. Only the apps already passed
            // have md5 and certificate filled.
            if (cancelled)
            {
                return;
            }
            app.md5 = AppUtils.md5OfFile(app.filePath);
            app.certificate = certificateMd5(app.packageName);
            lines.append(app.packageName + " " + app.md5 + " " + app.certificate + "\n");
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("apps", lines.toString());
        String response = AppUtils.httpPost(AppConfig.scanUrl, null, params);
        // A cancel during the post drops the answer, so no safe type changes.
        if (response == null || cancelled)
        {
            return;
        }
        for (String line : response.split("\n"))
        {
            // The limit of 3 keeps spaces inside virusName: "a.b black Trojan X" gives virusName
            // "Trojan X". Blank lines and package-only lines are skipped.
            String[] fields = line.trim().split(" ", 3);
            if (fields.length < 2)
            {
                continue;
            }
            // Every app with that package takes the answer. Unknown packages are ignored, and a
            // later line for the same package overwrites an earlier one.
            for (AppInfo app : apps)
            {
                if (app.packageName.equals(fields[0]))
                {
                    app.safeType = fields[1];
                    app.virusName = fields.length > 2 ? fields[2] : "";
                }
            }
        }
    }

    public final void cancel()
    {
        cancelled = true;
    }

    private String certificateMd5(String packageName)
    {
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            if (info.signatures != null && info.signatures.length > 0)
            {
                return AppUtils.md5OfBytes(info.signatures[0].toByteArray());
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A package that is not found is logged and sent with an empty certificate.
            DebugLog.logError("antivirus", "", e);
        }
        return "";
    }
}
