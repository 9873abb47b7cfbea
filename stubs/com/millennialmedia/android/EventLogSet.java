/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.os.Parcel;
import android.os.Parcelable;
final class EventLogSet implements Parcelable {
    public static final Parcelable.Creator<EventLogSet> CREATOR = new EventLogSetCreator();

    EventLogSet(Parcel parcel) {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
