/*
 * Lets an AudioItem travel in an Intent extra as a Parcelable. It holds no fields, so
 * writeToParcel stores nothing and each read builds a fresh, empty instance.
 */
package us.belberen.Vaduzcitymaps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a paused-status broadcast carries.
 */
public class AudioItem implements Parcelable {

    /**
     * Parcelable needs this static creator to read items back.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
