/*
 * Needs only the NotificationManager service from the given Context and changes nothing below API
 * 29.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationInitializer {
    /**
     * From API 29 Google Play services becomes the app's notification delegate, so it can post
     * proxied notifications for the app.
     */
    public static void initialize(Context context) {
        // The guard keeps older systems from calling setNotificationDelegate, a method their
        // NotificationManager lacks.
        if (Build.VERSION.SDK_INT >= 29) {
            context.getSystemService(NotificationManager.class).setNotificationDelegate("com.google.android.gms");
        }
    }
}
