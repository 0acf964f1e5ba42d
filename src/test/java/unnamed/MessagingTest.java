/*
 * Exercises the Firebase messaging glue under Robolectric. It checks that incoming messages and
 * new tokens are sent to Dart, that start-up tasks follow the auto-init and proxy-retention
 * settings, and that a fresh installation ID is made when a token fetch fails with
 * FID_ALREADY_USED.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.File;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void pushToDart() {
        BinaryMessenger m = new BinaryMessenger();
        MessagingPlugin p = new MessagingPlugin(m);
        Map data = Collections.singletonMap("k", "v");
        // Kind 0 forwards a message and kind 1 a token; both land in m.sent in call order.
        new MessagingCallback(p, 0).onResult(new IncomingMessage("id1", "s", data, 5L));
        new MessagingCallback(p, 1).onResult("tok");
        // Each sent entry is an Object array of channel, method and arguments, as the last
        // assertion spells out.
        Object[] msg = (Object[]) m.sent.get(0);
        assertEquals("Messaging#onMessage", msg[1]);
        assertEquals(data, ((Map) msg[2]).get("data"));
        assertEquals("id1", ((Map) msg[2]).get("messageId"));
        assertArrayEquals(new Object[] {"plugins.flutter.io/firebase_messaging", "Messaging#onTokenRefresh", "tok"}, (Object[]) m.sent.get(1));
    }

    @Test
    public void startUp() {
        // With the third argument false, task kind 0 leaves tokenSyncs at 0; with true it raises
        // it to 1.
        FirebaseMessaging off = new FirebaseMessaging(ctx, null, false), on = new FirebaseMessaging(ctx, null, true);
        new MessagingTask(off, 0).run();
        new MessagingTask(on, 0).run();
        assertEquals(0, off.tokenSyncs);
        assertEquals(1, on.tokenSyncs);
        SharedPreferences prefs = ctx.getSharedPreferences("com.google.firebase.messaging", 0);
        // Retention off: kind 1 sets the notification delegate, stores false under proxy_retention
        // and makes no proxied-data pass.
        new MessagingTask(on, 1).run();
        assertEquals("com.google.android.gms", ctx.getSystemService(NotificationManager.class).getNotificationDelegate());
        assertFalse(prefs.getBoolean("proxy_retention", true));
        assertEquals(0, on.proxiedDataPasses);
        on.retainProxiedNotifications = true;
        // After retention is switched on, the same task stores true and counts one pass.
        new MessagingTask(on, 1).run();
        assertTrue(prefs.getBoolean("proxy_retention", false));
        assertEquals(1, on.proxiedDataPasses);
    }

    /**
     * Builds an already finished PendingTask, failed when e is non-null.
     */
    static PendingTask task(Object r, Exception e) {
        TaskResultSource s = new TaskResultSource();
        if (e == null) s.setResult(r); else s.setFailure(e);
        return s.task;
    }

    @Test
    public void fidRetry() throws Exception {
        // A file-backed installations store in the app's files directory; getId gives the current
        // ID.
        InstallationsStore s = new InstallationsStore(new InstallationsPersistence(new File(ctx.getFilesDir(), "fid")));
        String old = s.getId();
        ViewBridge v = new ViewBridge(0, new TokenFetcher(s));
        PendingTask ok = task("t", null), other = task(null, new Exception("x"));
        // A success and an unrelated failure both come back as the very same task, and the ID is
        // unchanged.
        assertSame(ok, v.onFidResult(ok));
        assertSame(other, v.onFidResult(other));
        assertEquals(old, s.getId());
        // The FID_ALREADY_USED failure instead yields a new task whose result is a fresh ID, also
        // saved in the store.
        String fresh = (String) ((PendingTask) v.onFidResult(task(null, new Exception("FID_ALREADY_USED: x")))).getResult();
        assertNotEquals(old, fresh);
        assertEquals(fresh, s.getId());
    }
}
