/*
 * Stand-in for the Millennial Media ad SDK, which no registry serves: plain and inert, with only
 * the members that the app's own files of this package call.
 */
package com.millennialmedia.android;

import android.os.Parcel;

final class EventLogSet {

    EventLogSet(Parcel parcel) {
    }
}
