package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    public final int taskId;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging firebaseMessaging, int taskId) {
        this.taskId = taskId;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        // taskId 0 runs the first branch, and every other value runs the second.
        switch (taskId) {
            case 0:
                // A token sync starts only when auto-init is enabled. Otherwise the task does nothing.
                if (messaging.autoInit.isEnabled()) {
                    messaging.startTokenSync();
                    return;
                }
                return;
            default:
                Context context = messaging.context;
                NotificationInitializer.initialize(context);
                // Notifications are initialized before the retention is set, and the proxied data
                // is handled only when notifications are retained.
                StreamUtils.setNotificationRetention(context, messaging.rpc, messaging.shouldRetainProxiedNotifications());
                if (messaging.shouldRetainProxiedNotifications()) {
                    messaging.handleProxiedNotificationData();
                    return;
                }
                return;
        }
    }
}
