/*
 * Error logging under the fixed "iConnect" tag; reportNull logs nothing and instead throws a
 * NullPointerException carrying the message.
 */
package unnamed;

import android.util.Log;

public final class Logger {
    public static void error(String message) {
        Log.e("iConnect", message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void report(Throwable throwable) {
        Log.e("iConnect", "Unexpected failure", throwable);
    }
}
