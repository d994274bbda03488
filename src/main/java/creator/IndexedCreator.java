/*
 * Reads a PageLayoutParcel back from the format ParcelWriter writes. An outer header's size bounds
 * the object, then one header per field gives its id in the low 16 bits. Every field is located by
 * its own size, so reading always resumes at the next header whatever the switch consumed.
 */
package creator;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.*;

/** The Parcelable.Creator of the class its index names: 16 is PageLayoutParcel. */
public final class IndexedCreator implements Parcelable.Creator {
    private final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    /** The size that follows a header read just before. */
    private static int size(Parcel parcel, int header) {
        // An all-ones high half means the size follows as its own int; otherwise the high half is
        // the size, e.g. header 0x00080002 gives 8.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Only index 16 has a class here; any other index fails at the first read rather than
        // yielding an empty object.
        if (index != 16) {
            throw new IllegalArgumentException("No class for index " + index);
        }
        int version = 0, flags = 0;
        String title = null, summary = null;
        byte[] payload = null;
        Point[] points = null;
        HeaderPart headerPart = null;
        BodyPart bodyPart = null;
        FooterPart footerPart = null;
        ExtraPart extraPart = null;
        DetailPart detailPart = null;
        MetaPart metaPart = null;
        StylePart stylePart = null;
        LayoutPart layoutPart = null;
        ConfigPart configPart = null;
        // In this sum size runs before dataPosition, so the end is measured from after any
        // separate size int, just where finishHeader started counting.
        int end = size(parcel, parcel.readInt()) + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Each field's end is fixed before its value is read, so the position is reset to the
            // next header however much the read consumed.
            int next = size(parcel, header) + parcel.dataPosition();
            // Ids 7 to 15 only record that the part was present; the part's own bytes are skipped,
            // not read, since the parts hold no fields.
            switch (header & 0xFFFF) {
                case 1: version = parcel.readInt(); break;
                case 2: title = parcel.readString(); break;
                case 3: summary = parcel.readString(); break;
                case 4: payload = parcel.createByteArray(); break;
                case 5: points = parcel.createTypedArray(Point.CREATOR); break;
                case 6: flags = parcel.readInt(); break;
                case 7: headerPart = new HeaderPart(); break;
                case 8: bodyPart = new BodyPart(); break;
                case 9: footerPart = new FooterPart(); break;
                case 10: extraPart = new ExtraPart(); break;
                case 11: detailPart = new DetailPart(); break;
                case 12: metaPart = new MetaPart(); break;
                case 13: stylePart = new StylePart(); break;
                case 14: layoutPart = new LayoutPart(); break;
                case 15: configPart = new ConfigPart(); break;
                // Unknown ids are skipped by the reset below, so fields this reader does not know
                // do no harm.
                default: break;
            }
            parcel.setDataPosition(next);
        }
        return new PageLayoutParcel(version, title, summary, payload, points, flags, headerPart, bodyPart, footerPart,
                extraPart, detailPart, metaPart, stylePart, layoutPart, configPart);
    }

    @Override
    public Object[] newArray(int size) {
        return new PageLayoutParcel[size];
    }
}
