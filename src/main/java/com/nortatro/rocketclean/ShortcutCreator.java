/*
 * Pins a home-screen shortcut that opens the given intent, choosing the route by API level. From
 * Android 8.0 it builds a ShortcutInfo whose id is the label and asks ShortcutManager to pin it;
 * below that it broadcasts the launcher's install-shortcut intent with name, icon resource and
 * target as extras.
 */
package com.nortatro.rocketclean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

public final class ShortcutCreator
{
    /**
     * Pins a launcher shortcut that opens target: through ShortcutManager from API 26, whose
     * shortcut intent needs an action, and through the INSTALL_SHORTCUT broadcast below it.
     */
    public static void createShortcut(Context context, Intent target, String label, int iconRes)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The builder rejects a shortcut intent without an action, so a target naming only a
            // component gets ACTION_MAIN; this changes the caller's own intent object.
            if (target.getAction() == null)
            {
                target.setAction(Intent.ACTION_MAIN);
            }
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, label)
                    .setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, iconRes))
                    .setIntent(target)
                    .build();
            context.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
        }
        else
        {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, iconRes));
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
            context.sendBroadcast(install);
        }
    }
}
