/*
 * Writes the header-and-size layout ParcelCreator reads. beginObject reserves a size slot, the
 * caller writes the body, and finishObject must then get beginObject's result to fill that slot.
 * writeParcelable wraps that pair around one nested parcelable.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Objects and fields start with a header int: size << 16 | id, or 0xFFFF << 16 | id followed by a
 * size int when the size does not fit 16 bits (always so for objects, whose size is patched in
 * by finishObject).
 */
public final class ParcelWriter {
    // Returns the position after the header, which finishObject needs.
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder; e.g. start 8 and end 28 writes 20 there, then the position
        // returns to 28.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // At 0xFFFF the short form would put 0xFFFF in the top half, which the reader takes as the
        // marker for a separate size int, so the long form is used.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    // A null parcelable writes nothing: the field is absent.
    public static void writeParcelable(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }

    public static void copyBundle(Bundle from, Bundle to) {
        if (from != null && to != null) {
            to.putAll(from);
        }
    }
}
