/*
 * Logs at info level under "Reporter"; e.g. code 3 with "x" logs "3: x".
 */
package unnamed;

import android.util.Log;

public final class Reporter {
    // Logs the entry with the code it is reported under.
    public void report(ReportEntry entry, int code) {
        Log.i("Reporter", code + ": " + entry.what);
    }
}
