/*
 * Checks runtime helpers. Completion adapters turn a PendingTask into a continuation result, a
 * wake-lock release, a finished operation or a cancelled future. Suspend continuations resume with
 * the top bit set on their label. It also covers reversed immutable lists, a keyed cache, and the
 * equality, formats and singletons of small value types.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.PowerManager;
import java.util.Arrays;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
    /**
     * Completes a fresh AwaitContinuation from t through ViewBridge(3) and returns whatever result
     * it was given.
     */
    static Object await(PendingTask t) {
        AwaitContinuation c = new AwaitContinuation(null);
        new ViewBridge(3, c).onComplete(t);
        return c.result;
    }

    @Test
    public void onComplete() {
        // A success gives its result and a failure a Failure with the same exception; a task never
        // finished gives a Failure with "Unknown error".
        assertEquals("r", await(MessagingTest.task("r", null)));
        Exception e = new Exception("e");
        assertSame(e, ((Failure) await(MessagingTest.task(null, e))).exception);
        assertEquals("Unknown error", ((Failure) await(new PendingTask())).exception.getMessage());
        PendingTask t = new PendingTask();
        PowerManager.WakeLock wl = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class).newWakeLock(1, "t");
        wl.acquire();
        ResultHelpers.wakeLocks.put(7, wl);
        // A wake lock held under id 7 in ResultHelpers.wakeLocks is released when the adapter gets
        // an Intent carrying that id.
        new ViewBridge(18, new Intent().putExtra(ResultHelpers.WAKE_LOCK_ID, 7)).onComplete(t);
        assertFalse(wl.isHeld());
        PendingOperation op = new PendingOperation();
        new ViewBridge(19, op).onComplete(t);
        // The operation's completer is done once the task completes.
        assertTrue(op.completer.isDone());
        ScheduledExecutorService x = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture f = x.schedule(new Thread(), 1, TimeUnit.HOURS);
        // Kind 0 with a ScheduledFuture cancels it on completion, well before its one-hour delay.
        new ViewBridge(0, f).onComplete(t);
        assertTrue(f.isCancelled());
        x.shutdownNow();
    }

    /**
     * Serves as both worker kinds and records the result and label each resume delivered.
     */
    static final class W implements SuspendWorker, SuspendBody {
        Object v;
        int label;

        public Object execute(Object a, SuspendContinuation c) {
            v = c.result;
            label = c.state;
            // A plain value, so the continuation completes top with "done".
            return "done";
        }

        public Object invoke(Object a, SuspendBodyContinuation c) {
            v = c.result;
            label = c.label;
            // This marker leaves top without a result, as the null check below shows.
            return ContinuationDefaults.INSTANCE;
        }
    }

    @Test
    public void resume() {
        W w = new W();
        AwaitContinuation top = new AwaitContinuation(null);
        SuspendContinuation c = new SuspendContinuation(w, top);
        c.state = 2;
        c.resumeWith(new Outcome("x"));
        assertEquals("x", w.v);
        // Saved state 2 reaches the worker as 0x80000002, because the top bit is ORed onto it.
        assertEquals(0x80000002, w.label);
        assertEquals("done", top.result);
        top.result = null;
        new SuspendBodyContinuation(w, top).resumeWith(new Outcome("y"));
        assertEquals("y", w.v);
        assertEquals(Integer.MIN_VALUE, w.label);
        assertNull(top.result);
    }

    @Test
    public void collections() {
        // l = a,b,a,c,d reverses to d,c,a,b,a, so indexOf("a") is 2, lastIndexOf("a") is 4 and
        // subList(1, 3) is c,a.
        ImmutableList<String> l = ImmutableList.of("a", "b", "a", "c", "d"), r = l.reverse();
        assertEquals("d", r.get(0));
        assertEquals(2, r.indexOf("a"));
        assertEquals(4, r.lastIndexOf("a"));
        assertEquals(-1, r.indexOf("x"));
        assertEquals(Arrays.asList("c", "a"), r.subList(1, 3));
        assertTrue(r.contains("b"));
        // Reversing twice returns the very same list, not a copy.
        assertSame(l, r.reverse());
        assertThrows(IndexOutOfBoundsException.class, () -> r.get(5));
        KeyedCache k = new KeyedCache();
        assertNull(k.putIfAbsent("a", 1));
        k.putIfAbsent("b", 2);
        // An existing key keeps its value and the old value 1 is returned; a new key returns null.
        assertEquals(1, k.putIfAbsent("a", 3));
        assertEquals(2, k.getEntry("b").value);
        assertEquals(1, k.remove("a"));
        assertNull(k.getEntry("a"));
        // After "a" is removed, the entry for "b" becomes start.
        assertSame(k.getEntry("b"), k.start);
        assertEquals(2, CollectionSizes.size(l.subList(0, 2)));
    }

    @Test
    public void helpers() throws Exception {
        MethodKey m = new MethodKey(1, Object.class.getMethod("hashCode"));
        // Equality ignores which class declares a same-named method but not the int key.
        assertEquals(m, new MethodKey(1, String.class.getMethod("hashCode")));
        assertNotEquals(m, new MethodKey(2, Object.class.getMethod("hashCode")));
        Encoding x = new Encoding("x");
        assertEquals(x, new Encoding("x"));
        assertEquals(x.hashCode(), new Encoding("x").hashCode());
        assertNotEquals(x, new Encoding("y"));
        assertEquals("Encoding{name=\"x\"}", x.toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
        // 1.239 is cut to 1.23 rather than rounded to 1.24, and 1.5 is shown with six decimals.
        assertEquals("1.23", NumberFormats.TRUNCATED_FORMAT.format(1.239));
        assertEquals("1.500000", NumberFormats.PRECISE_FORMAT.format(1.5));
        // Kinds 0 and 1 give SimpleValue 0; kinds 2 to 5 give 1.
        int[] kinds = {0, 0, 1, 1, 1, 1};
        for (int i = 0; i < 6; i++) assertEquals(kinds[i], ((SimpleValue) new ObjectFactory(i).get()).value);
        // getInstance returns the shared empty registry every time.
        assertSame(ExtensionRegistry.emptyRegistry, ExtensionRegistry.getInstance());
        assertSame(ExtensionRegistry.getInstance(), ExtensionRegistry.getInstance());
    }
}
