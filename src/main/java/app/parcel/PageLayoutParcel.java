/*
 * Carries one page layout record across an Android Parcel: fifteen fields, nine of them nested
 * parts. The constructor stores every argument as given, so payload and points keep referring to
 * the caller's arrays. writeToParcel opens one enclosing header, writes each field under its own
 * id from 1 to 15 in constructor-argument order, and closes the header last. CREATOR supplies the
 * reading side.
 */
package app.parcel;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelableBase;
import parcelwriter.ParcelWriter;

public final class PageLayoutParcel extends ParcelableBase {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; here it is an
     * IndexedCreator constructed with the argument 16.
     */
    public static final Parcelable.Creator<PageLayoutParcel> CREATOR = new creator.IndexedCreator(16);
    public final int flags;
    public final String summary;
    public final String title;
    public final int version;
    public final byte[] payload;
    public final Point[] points;
    public final HeaderPart headerPart;
    public final BodyPart bodyPart;
    public final FooterPart footerPart;
    public final ExtraPart extraPart;
    public final DetailPart detailPart;
    public final MetaPart metaPart;
    public final StylePart stylePart;
    public final LayoutPart layoutPart;
    public final ConfigPart configPart;

    /**
     * Argument order differs from field declaration order. writeToParcel follows argument order,
     * so version gets id 1 and configPart gets id 15.
     */
    public PageLayoutParcel(int version, String title, String summary, byte[] payload, Point[] points, int flags, HeaderPart headerPart, BodyPart bodyPart, FooterPart footerPart, ExtraPart extraPart, DetailPart detailPart, MetaPart metaPart, StylePart stylePart, LayoutPart layoutPart, ConfigPart configPart) {
        this.version = version;
        this.title = title;
        this.summary = summary;
        this.payload = payload;
        this.points = points;
        this.flags = flags;
        this.headerPart = headerPart;
        this.bodyPart = bodyPart;
        this.footerPart = footerPart;
        this.extraPart = extraPart;
        this.detailPart = detailPart;
        this.metaPart = metaPart;
        this.stylePart = stylePart;
        this.layoutPart = layoutPart;
        this.configPart = configPart;
    }

    @Override
    public void writeToParcel(Parcel parcel, int writeFlags) {
        // Opens the enclosing header and keeps its start position; every field written below lies
        // between this call and finishHeader.
        int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 is framed with a 4-byte size and its raw int follows at once; any other write
        // between the two would misalign the frame. Field 6 uses the same pattern for flags.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeString(parcel, 2, this.title);
        ParcelWriter.writeString(parcel, 3, this.summary);
        ParcelWriter.writeByteArray(parcel, 4, this.payload);
        ParcelWriter.writeTypedArray(parcel, 5, this.points, writeFlags);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.flags);
        // Nested parts go out as Parcelables under ids 7 to 15, and the caller's writeFlags is
        // passed through unchanged.
        ParcelWriter.writeParcelable(parcel, 7, this.headerPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 8, this.bodyPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 9, this.footerPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 10, this.extraPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 11, this.detailPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 12, this.metaPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 13, this.stylePart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 14, this.layoutPart, writeFlags);
        ParcelWriter.writeParcelable(parcel, 15, this.configPart, writeFlags);
        // Closes the header opened at the start, using its saved position headerStart. This must
        // stay the last write so the recorded length covers every field.
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
