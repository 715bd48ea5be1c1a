package com.nortatro.rocketclean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One suspicious finding of a scan: a title and a count (items, or bytes for "Junk Files").
 */
public final class SuspiciousRecord implements Parcelable
{
    /**
     * PrivacyItemCreator rebuilds records from the parcel.
     */
    public static final Parcelable.Creator CREATOR = new PrivacyItemCreator();

    public String title = "";
    public long count = 0;

    public SuspiciousRecord()
    {
    }

    public SuspiciousRecord(String title, long count)
    {
        this.title = title;
        this.count = count;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Writes title, then count as an int, the order PrivacyItemCreator reads back.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(title);
        // The cast keeps the low 32 bits, so a count above 2,147,483,647 (about 2 GB of junk
        // bytes) does not survive the parcel.
        dest.writeInt((int) count);
    }
}
