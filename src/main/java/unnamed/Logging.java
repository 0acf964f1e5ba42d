/*
 * Every tag is "TransportRuntime." plus the caller's name, e.g. "Uploader" gives
 * "TransportRuntime.Uploader".
 */
package unnamed;

import android.util.Log;

/**
 * android.util.Log with the transport tag prefix; each message is written only when its level is
 * loggable for the tag.
 */
public final class Logging {
    private Logging() {
    }

    public static String tag(String name) {
        return "TransportRuntime." + name;
    }

    public static void error(String name, String message, Throwable error) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            // String.format runs only after the level check, so a suppressed debug line costs no
            // formatting; the format takes exactly one argument, e.g. ("sent %d", 3) writes "sent
            // 3".
            Log.d(tag, String.format(format, arg));
        }
    }
}
