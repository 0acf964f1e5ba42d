/*
 * Value type wrapping a non-null name; equality and hash depend only on name, so instances with
 * equal names are interchangeable as map keys.
 */
package unnamed;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            Logger.reportNull("name is null");
            // throw null raises a NullPointerException after the failure is reported.
            throw null;
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringHelpers.appendAndBuild(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
