/*
 * Immutable carrier of the text a Reporter logs.
 */
package unnamed;

public final class ReportEntry {
    public final String what;

    public ReportEntry(String what) {
        this.what = what;
    }
}
