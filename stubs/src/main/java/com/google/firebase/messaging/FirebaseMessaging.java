// Stand-in for Firebase Messaging's FirebaseMessaging, which is not served. It holds the flags the
// messaging start-up reads and counts the token syncs and proxied-data passes it is asked for, so
// the host's part can read them.
package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {
    public final AutoInit autoInit;
    public final Context context;
    /** The RPC client passed on with the retention flag. */
    public final Object rpc;
    /** Whether proxied notifications are retained. */
    public boolean retainProxiedNotifications;
    public int tokenSyncs;
    public int proxiedDataPasses;

    public FirebaseMessaging(Context context, Object rpc, boolean autoInitEnabled) {
        this.context = context;
        this.rpc = rpc;
        this.autoInit = new AutoInit(autoInitEnabled);
    }

    public final void startTokenSync() {
        this.tokenSyncs++;
    }

    public final boolean shouldRetainProxiedNotifications() {
        return this.retainProxiedNotifications;
    }

    public final void handleProxiedNotificationData() {
        this.proxiedDataPasses++;
    }

    /** The auto-init setting. */
    public static final class AutoInit {
        public final boolean enabled;

        public AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }
    }
}
