package com.pk.xd.wallpapers.hd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no state. writeToParcel writes nothing and createFromParcel reads nothing, so each
 * unparceled copy is a new empty instance.
 */
public final class AudioItem implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    /** A private constructor to prevent external instantiation. */
    private AudioItem() {
    }

    /**
     * Implements {@link Parcelable.Creator#createFromParcel} used by
     * different appliances of Parcelable mechanism, be it AIDL, or
     * Intent, or something else.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
