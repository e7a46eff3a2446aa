/*
 * Holds a provider's start, change and current priority numbers. As a Parcelable, it lets Android
 * pass these values between components.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PriorityResponse implements Parcelable {

    public int start;
    public int change;
    public int current;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three ints in a fixed order that the Parcel constructor reads back.
        // Reordering either side swaps the values.
        dest.writeInt(start);
        dest.writeInt(change);
        dest.writeInt(current);

    }

    /**
     * The Parcelable contract requires this creator, which Android uses to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<PriorityResponse> CREATOR = new Parcelable.Creator<PriorityResponse>() {
        @Override
        public PriorityResponse createFromParcel(Parcel in) {
            return new PriorityResponse(in);
        }

        @Override
        public PriorityResponse[] newArray(int size) {
            return new PriorityResponse[size];
        }
    };

    PriorityResponse(Parcel in) {
        start = in.readInt();
        change = in.readInt();
        current = in.readInt();

    }

    public PriorityResponse() {}

}
