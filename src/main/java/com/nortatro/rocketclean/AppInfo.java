package com.nortatro.rocketclean;

import android.graphics.drawable.Drawable;

/**
 * Equality depends only on packageName.
 */
public final class AppInfo
{
    public String title = "";
    public String summary = "";
    public String packageName = "";
    public String path = "";
    public String category = "";
    public String sourceDir = "";
    public String description = "";

    public Drawable icon = null;
    public String size = "";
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
