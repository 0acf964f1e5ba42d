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
                FirebaseMessaging firebaseMessaging = messaging;
                // l() runs only when f.b() returns true. Otherwise the task does nothing.
                if (firebaseMessaging.f.b()) {
                    firebaseMessaging.l();
                    return;
                }
                return;
            default:
                FirebaseMessaging firebaseMessaging2 = messaging;
                Context context = firebaseMessaging2.b;
                NotificationInitializer.initialize(context);
                // Notifications are initialized before the retention is set, and h() is called
                // only when k() is true.
                StreamUtils.setNotificationRetention(context, firebaseMessaging2.c, firebaseMessaging2.k());
                if (firebaseMessaging2.k()) {
                    firebaseMessaging2.h();
                    return;
                }
                return;
        }
    }
}
