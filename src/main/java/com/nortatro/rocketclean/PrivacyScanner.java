/*
 * Gathers privacy records for display, with the clipboard as the only source. When the
 * SETTING_CLIPBOARD preference is true or unset, it counts primary-clip items whose text is
 * non-null and non-empty, and returns one titled record if that count is above zero.
 */
package com.nortatro.rocketclean;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;

public final class PrivacyScanner
{
    private static SuspiciousRecord collectClipboardRecord(Context context)
    {
        boolean enableClipboard = AppUtils.getPrefBoolean(context, "SETTING_CLIPBOARD", true);
        if (!enableClipboard)
        {
            return null;
        }

        SuspiciousRecord record = new SuspiciousRecord();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null)
        {
            ClipData data = cm.getPrimaryClip();
            if (data != null)
            {
                record.count = 0;
                for (int i = 0; i < data.getItemCount(); i++)
                {
                    // Items holding only a URI or intent have null text and are skipped; e.g. a
                    // clip of two items, one with an empty string, gives count 1.
                    if (data.getItemAt(i).getText() != null && !data.getItemAt(i).getText().equals(""))
                    {
                        record.count++;
                    }
                }
                record.title = "Clipboard Privacy";
            }
        }
        // Returning null instead of an empty record lets collectRecords leave it out.
        return (record.count > 0) ? record : null;
    }

    public static ArrayList<SuspiciousRecord> collectRecords(Context context)
    {
        ArrayList<SuspiciousRecord> records = new ArrayList<SuspiciousRecord>();


        // The clipboard record is added once, so the list holds 0 or 1 record.
        SuspiciousRecord clipboardRecord = collectClipboardRecord(context);
        if (clipboardRecord != null)
        {
            records.add(clipboardRecord);
        }
        

        return records;
    }
}
