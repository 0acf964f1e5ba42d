// Stand-in for Firebase Messaging's FirebaseMessaging (its shrunk member names: f, b, c, l, k, h),
// which is not served. It holds the flags the messaging start-up reads and counts the token
// syncs and proxied-data passes it is asked for, so the host's part can read them.
package com.google.firebase.messaging;

import android.content.Context;

public final class FirebaseMessaging {
    /** The auto-init setting. */
    public final AutoInit f;
    public final Context b;
    /** The RPC client passed on with the retention flag. */
    public final Object c;
    /** Whether proxied notifications are retained. */
    public boolean retainProxiedNotifications;
    public int tokenSyncs;
    public int proxiedDataPasses;

    public FirebaseMessaging(Context context, Object rpc, boolean autoInitEnabled) {
        this.b = context;
        this.c = rpc;
        this.f = new AutoInit(autoInitEnabled);
    }

    /** Starts a token sync. */
    public final void l() {
        this.tokenSyncs++;
    }

    /** Whether proxied notifications are retained. */
    public final boolean k() {
        return this.retainProxiedNotifications;
    }

    /** Handles the proxied notification data. */
    public final void h() {
        this.proxiedDataPasses++;
    }

    public static final class AutoInit {
        public final boolean enabled;

        public AutoInit(boolean enabled) {
            this.enabled = enabled;
        }

        /** Whether auto-init is enabled. */
        public final boolean b() {
            return this.enabled;
        }
    }
}
