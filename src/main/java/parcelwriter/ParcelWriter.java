/*
 * Helpers that write one field each. The nullable writers omit a null value entirely, so a reader
 * finds no header and keeps its default.
 */
package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes fields as a header int followed by their value. The header's low 16 bits hold the field
 * id and its high 16 bits the size that follows; a size too large for them (0xFFFF marks it)
 * follows as a separate int.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Opens a field of a size not yet known; returns the position that finishHeader fills in. */
    public static int beginHeader(Parcel parcel, int id) {
        // The size is not known yet, so the long form is always used: the 0xFFFF marker plus a
        // placeholder size int that finishHeader overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the length written since beginHeader returned position into its size int. */
    public static void finishHeader(Parcel parcel, int position) {
        int end = parcel.dataPosition();
        // position - 4 is the placeholder size int, written just before position was taken.
        parcel.setDataPosition(position - 4);
        // E.g. beginHeader at 0 returns 8 and a string ends at 28, so 20 goes into offset 4 and
        // writing resumes at 28.
        parcel.writeInt(end - position);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes from 0xFFFF up need the long form, since 0xFFFF in the high half is the marker. A
        // smaller size packs into one int, e.g. size 4 with id 2 gives 0x00040002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int position = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, position);
        }
    }

    public static void writeByteArray(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int position = beginHeader(parcel, id);
            parcel.writeByteArray(value);
            finishHeader(parcel, position);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        if (value != null) {
            int position = beginHeader(parcel, id);
            parcel.writeTypedArray(value, flags);
            finishHeader(parcel, position);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int position = beginHeader(parcel, id);
            value.writeToParcel(parcel, flags);
            finishHeader(parcel, position);
        }
    }
}
