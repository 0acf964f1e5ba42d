/*
 * Decodes an AccountRequestParcel from the ParcelWriter layout. The outer header tells where the
 * object ends; each field header is then read, ids 1 to 4 fill the version code, account, mode and
 * sign-in account, and the parcel is repositioned after every field. Absent fields keep 0 or null.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Reads what ParcelWriter wrote, field by field; ids it does not know are skipped by their size.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The outer size counts the bytes after it, so adding the position once the size is read
        // gives the absolute end; e.g. size 24 read ending at position 8 gives end 32.
        int end = readSize(parcel, parcel.readInt());
        end += parcel.dataPosition();
        int versionCode = 0;
        Account account = null;
        int mode = 0;
        GoogleSignInAccount signInAccount = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = readSize(parcel, header);
            int start = parcel.dataPosition();
            switch (header & 0xFFFF) {
                case 1:
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    account = Account.CREATOR.createFromParcel(parcel);
                    break;
                case 3:
                    mode = parcel.readInt();
                    break;
                case 4:
                    signInAccount = GoogleSignInAccount.CREATOR.createFromParcel(parcel);
                    break;
            }
            // Seeking to start plus size, rather than relying on what the reader consumed, keeps
            // the next header aligned, even for unknown ids.
            parcel.setDataPosition(start + size);
        }
        return new AccountRequestParcel(versionCode, account, mode, signInAccount);
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    @Override
    public Object[] newArray(int n) {
        return new AccountRequestParcel[n];
    }
}
