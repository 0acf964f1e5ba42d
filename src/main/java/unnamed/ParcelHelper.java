/*
 * Unlike ParcelWriter, no header or size is written, so the reader must know the type;
 * writeToParcel always gets flags 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    // null is written as 0; anything else as 1 followed by the parcelable.
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
    }
}
