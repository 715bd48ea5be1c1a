/*
 * Gates debug and error logging behind a private flag that starts false and is never changed here,
 * so both methods log nothing.
 */
package com.nortatro.rocketclean;

import android.util.Log;

public final class DebugLog
{
    private static boolean enabled = false;

    public static void logDebug(String tag, String msg)
    {
        if (enabled)
        {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable t)
    {
        if (enabled)
        {
            Log.e(tag, msg, t);
        }
    }
}
