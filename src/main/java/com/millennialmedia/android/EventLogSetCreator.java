/*
 * Parcelable creator that rebuilds an EventLogSet through its Parcel constructor and allocates
 * null-filled arrays of the requested size.
 */
package com.millennialmedia.android;

import android.os.Parcel;
import android.os.Parcelable;

final class EventLogSetCreator implements Parcelable.Creator<EventLogSet> {
    
    public final EventLogSet createFromParcel(Parcel parcel) {
        return new EventLogSet(parcel);
    }
    
    public final EventLogSet[] newArray(int size) {
        return new EventLogSet[size];
    }
}
