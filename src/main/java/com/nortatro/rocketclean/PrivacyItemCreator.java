package com.nortatro.rocketclean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads fields in the order title, then count. Writing must use the same order.
 */
final class PrivacyItemCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel paramParcel)
    {
        SuspiciousRecord item = new SuspiciousRecord();
        item.title = paramParcel.readString();
        item.count = paramParcel.readInt();
        return item;
    }

    public final Object[] newArray(int paramInt)
    {
        return new SuspiciousRecord[paramInt];
    }
}
