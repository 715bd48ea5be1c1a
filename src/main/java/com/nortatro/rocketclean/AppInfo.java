package com.nortatro.rocketclean;

import android.graphics.drawable.Drawable;

/**
 * Equality depends only on packageName.
 */
public final class AppInfo
{
    public String title = "";
    public String filePath = "";
    public String packageName = "";
    public String md5 = "";
    public String dexSha1 = "";
    public String certificate = "";
    public String virusName = "";

    public Drawable icon = null;
    public String safeType = "";
    public byte[] iconBytes = null;

    /**
     * Items are equal by package name, and hashCode follows it, so hash-based sets and maps
     * dedupe them.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof AppInfo == false)
        {
            return false;
        }
        AppInfo pkg = (AppInfo) obj;
        return packageName.equals(pkg.packageName);
    }

    @Override
    public final int hashCode()
    {
        return packageName.hashCode();
    }
}
