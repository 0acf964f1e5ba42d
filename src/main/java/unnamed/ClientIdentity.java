package unnamed;

import java.util.Arrays;

public final class ClientIdentity {
    public final String packageName;
    public final String gmsPackage;
    public final boolean trusted;

    /**
     * str must be non-empty. The second package name is fixed, so instances differ only by str and
     * the flag.
     */
    public ClientIdentity(String str, boolean z) {
        StackTrace.checkNotEmpty(str);
        this.packageName = str;
        StackTrace.checkNotEmpty("com.google.android.gms");
        this.gmsPackage = "com.google.android.gms";
        this.trusted = z;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ClientIdentity)) {
            return false;
        }
        object = (ClientIdentity) object;
        // Compares the same three fields that hashCode uses.
        return StreamUtils.areEqual(this.packageName, ((ClientIdentity) object).packageName) && StreamUtils.areEqual(this.gmsPackage, ((ClientIdentity) object).gmsPackage) && StreamUtils.areEqual((Object) null, (Object) null) && this.trusted == ((ClientIdentity) object).trusted;
    }

    @Override
    public final int hashCode() {
        // Fixed values join the fields, so equal instances still hash alike.
        Object object = 4225;
        Object[] arrobject = new Object[]{this.packageName, this.gmsPackage, null, object, this.trusted};
        return Arrays.hashCode(arrobject);
    }

    @Override
    public final String toString() {
        String string = this.packageName;
        if (string == null) {
            StackTrace.checkNotNull((Object) null);
            throw null;
        }
        // Returns the package name alone.
        return string;
    }
}
