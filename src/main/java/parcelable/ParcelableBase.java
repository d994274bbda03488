/*
 * Shared Parcelable defaults for the app's parcel types.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;

/** Base of the app's Parcelables. One that holds no fields writes just its empty enclosing header. */
public abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // With nothing written between begin and finish, the size is 0, so the output is only the
        // header int and a zero size int.
        ParcelWriter.finishHeader(parcel, ParcelWriter.beginHeader(parcel, 20293));
    }
}
