package app.parcel;

import parcelable.ParcelableBase;

/** A part of a page layout; it holds no fields of its own. */
public final class ConfigPart extends ParcelableBase {
}
