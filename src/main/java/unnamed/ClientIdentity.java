/*
 * Names a client by its package name and a flag, alongside a fixed second package name. Equals and
 * hashCode use the same varying fields, so equal instances hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class ClientIdentity {
    public final String packageName;
    public final String gmsPackage;
    public final boolean trusted;

    /**
     * packageName must be non-empty. The second package name is fixed, so instances differ only by
     * packageName and the flag.
     */
    public ClientIdentity(String packageName, boolean trusted) {
        StackTrace.checkNotEmpty(packageName);
        this.packageName = packageName;
        StackTrace.checkNotEmpty("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.trusted = trusted;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity other = (ClientIdentity) object;
        // The null-to-null comparison is always true, so packageName, gmsPackage and trusted alone
        // decide equality.
        return StreamUtils.areEqual(this.packageName, other.packageName) && StreamUtils.areEqual(this.gmsPackage, other.gmsPackage) && StreamUtils.areEqual(null, null) && this.trusted == other.trusted;
    }

    @Override
    public final int hashCode() {
        // The null and 4225 entries are the same for every instance and only shift the hash.
        return Arrays.hashCode(new Object[]{this.packageName, this.gmsPackage, null, 4225, this.trusted});
    }

    @Override
    public final String toString() {
        // A null packageName is never returned; toString throws instead.
        if (this.packageName == null) {
            StackTrace.checkNotNull(null);
            throw null;
        }
        return this.packageName;
    }
}
