package com.nortatro.rocketclean;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nortatro.rocketclean.activity.VirusDialogActivity;

public final class AlarmScheduler
{
    /**
     * Sets one daily alarm, first due a day after LAST_SCAN_TIME, that opens VirusDialogActivity.
     * The PendingIntent is the same on every call, so the new alarm replaces the last one.
     */
    public static void schedule(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("PREFEREMCE_NAME", Context.MODE_MULTI_PROCESS);
        // With no LAST_SCAN_TIME saved the default is now, so the first alarm comes one day after
        // this call.
        long lastScanTime = prefs.getLong("LAST_SCAN_TIME", System.currentTimeMillis());
        Intent intent = new Intent(context, VirusDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // INTERVAL_DAY is 86,400,000 ms. A last scan at time T fires first at T + 86,400,000. If
        // that time has already passed, the alarm fires at once.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, lastScanTime + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
