package unnamed;

import android.util.Log;

public final class Logger {
    /** Never returns: a failed requirement throws IllegalArgumentException with the message. */
    public static void error(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void report(Throwable throwable) {
        Log.e("iConnect", "Unexpected failure", throwable);
    }
}
