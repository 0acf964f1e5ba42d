/*
 * Static helpers that share no state and can be called in any order: closing a Closeable without
 * losing the main error, null-aware equality, index range checks that put the values in the
 * IndexOutOfBoundsException message, and storing a Boolean in the messaging shared preferences.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;

public final class StreamUtils {
    /** Closes the stream; a failure while closing is added to cause as suppressed. */
    public static void closeWithCause(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            // Catching Throwable keeps cause as the error that goes on; a null cause makes this
            // line throw NullPointerException instead.
            cause.addSuppressed(closeError);
        }
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // end may equal start and size, so an empty range at the end passes: start 3, end 3, size
        // 3 is accepted.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start: " + start + ", end: " + end + ", size: " + size);
        }
    }

    /** Stores whether proxied notifications are retained, in the messaging preferences. */
    public static void setNotificationRetention(Context context, Object rpc, boolean retain) {
        // The apply() call commits in the background; MessagingTest reads the value back under the
        // same preferences name and key.
        context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit().putBoolean("proxy_retention", retain).apply();
    }
}
