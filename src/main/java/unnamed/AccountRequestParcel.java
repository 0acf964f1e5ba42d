package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequestParcel
        extends ParcelableBase {
    public static final Parcelable.Creator<AccountRequestParcel> CREATOR = new ParcelCreator(12);
    public final int versionCode;
    public final Account account;
    public final int mode;
    public final GoogleSignInAccount signInAccount;

    public AccountRequestParcel(int n, Account account, int n2, GoogleSignInAccount googleSignInAccount) {
        this.versionCode = n;
        this.account = account;
        this.mode = n2;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // beginObject returns the start position that finishObject needs to close the object.
        int n2 = ParcelWriter.beginObject(parcel, 20293);
        // Field ids 1 to 4 and their kinds must match what the creator reads back; header size 4
        // fits one int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, (Parcelable) this.account, n);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.mode);
        // The sign-in account is written under id 4, after mode under id 3.
        ParcelWriter.writeParcelable(parcel, 4, (Parcelable) this.signInAccount, n);
        ParcelWriter.finishObject(parcel, n2);
    }
}
