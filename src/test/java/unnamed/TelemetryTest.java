/*
 * Runs the telemetry upload path under Robolectric against a local LogServer: a direct send
 * through ViewBridge, the background upload task as the network and the server's answer change,
 * and the upkeep passes over the event store. Every test gets a fresh EventStore opened with a
 * null name and a one-thread ScheduledThreadPoolExecutor whose queue holds the retries
 * RetryScheduler plans. The tests assert on the queue's size and on the delay of its head. end()
 * stops the executor, the store and any server after each test.
 */
package unnamed;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so each test gets its own store, database
     * handle and executor.
     */
    EventStore store = new EventStore(ctx, null);
    SQLiteDatabase db = store.getDatabase();
    ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1);
    LogServer srv;

    @After
    public void end() {
        // Queued retries are dropped before the store closes, so none of them runs against a
        // closed database.
        ex.shutdownNow();
        store.close();
        if (srv != null) srv.stop();
    }

    /**
     * The event's timestamp lies age ms in the past and its payload is "p" + age. For example,
     * ev(1, 0) stores "p0", which uploadJob later looks for in the server body.
     */
    void ev(int context, long age) {
        db.execSQL("INSERT INTO events(context_id,timestamp_ms,payload) VALUES(?,?,?)",
                new Object[] {context, System.currentTimeMillis() - age, "p" + age});
    }

    long count(String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /**
     * The executor's queue is ordered by delay, so peek() is the soonest retry. The queue must not
     * be empty, or the cast null makes getDelay throw NullPointerException.
     */
    long delay() {
        return ((Delayed) ex.getQueue().peek()).getDelay(MILLISECONDS);
    }

    /**
     * The server answers with a wait of 0, and the retry scheduler is built on ex, so every retry
     * the holder plans shows up in ex's queue.
     */
    ServiceHolder holder() throws Exception {
        srv = new LogServer(0);
        ServiceHolder h = new ServiceHolder(ctx, store, store, new TransportBackend(srv.url, "k", 5000), null);
        h.retryScheduler = new RetryScheduler(ex, h, null);
        return h;
    }

    @Test
    public void send() throws Exception {
        // A wait of 1234 here comes back as nextRequestMillis below.
        srv = new LogServer(1234);
        ViewBridge vb = new ViewBridge(0, new TransportBackend(srv.url, "k", 5000));
        TransportRequest req = new TransportRequest(srv.url, "k", new BatchRequest("cct", List.of(Map.of("payload", "hi"))));
        HttpResult r = vb.send(req);
        assertEquals(200, r.code);
        assertEquals(1234, r.nextRequestMillis);
        assertEquals("{\"backendName\":\"cct\",\"events\":[{\"payload\":\"hi\"}]}", srv.lastBody);
        assertEquals("k", srv.lastApiKey);
        srv.redirect = "http://127.0.0.1:9/x";
        r = vb.send(req);
        assertEquals(302, r.code);
        assertEquals(new URL(srv.redirect), r.redirect);
        // This third send has no key and a body of a bare Object and gets 400, yet requests stays
        // at 2, so it never reached the server.
        assertEquals(400, vb.send(new TransportRequest(srv.url, null, new BatchRequest("cct", List.of(new Object())))).code);
        assertEquals(2, srv.requests);
        srv.stop();
        // With the server stopped, the connection fails and the send answers 500.
        assertEquals(500, vb.send(req).code);
    }

    @Test
    public void uploadJob() throws Exception {
        ServiceHolder h = holder();
        db.execSQL("INSERT INTO transport_contexts VALUES(1,'cct',0)");
        ev(1, 0);
        // This event is two days old (2 × 86400000 ms). After the run without a network only one
        // event is left, so the old one is dropped even though nothing is sent.
        ev(1, 2 * 86400000L);
        UploadTarget t = new UploadTarget("cct", 0);
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        FutureTask<?> done = new FutureTask<>(new Thread(), null);
        new BackgroundTask(h, t, 1, done).run();
        assertTrue(done.isDone());
        assertEquals(1, count("events"));
        assertEquals(0, srv.requests);
        assertEquals(1, ex.getQueue().size());
        // With no network, nothing is posted and one retry is queued for more than 30 s later.
        assertTrue(delay() > 30000);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A redirect keeps the event and queues a second retry.
        srv.redirect = "http://127.0.0.1:9/x";
        new BackgroundTask(h, t, 1, done).run();
        assertEquals(1, count("events"));
        assertEquals(2, ex.getQueue().size());
        srv.redirect = null;
        // The earlier task is already done, so only a new one can show that this run completed.
        done = new FutureTask<>(new Thread(), null);
        new BackgroundTask(h, t, 1, done).run();
        assertTrue(done.isDone());
        assertEquals(0, count("events"));
        assertTrue(srv.lastBody.contains("\"payload\":\"p0\""));
        // A successful upload queues nothing more: the size is still 2.
        assertEquals(2, ex.getQueue().size());
        // a locked database: the failed sync schedules attempt + 1
        EventStore a = new EventStore(ctx, "t.db"), b = new EventStore(ctx, "t.db");
        b.getDatabase();
        // a holds an open transaction on t.db, so b's sync below fails.
        a.getDatabase().beginTransaction();
        // h2 has no backend, but it shares h's retry scheduler, so its failure shows up as a third
        // entry in ex's queue.
        ServiceHolder h2 = new ServiceHolder(ctx, b, b, null, null);
        h2.retryScheduler = h.retryScheduler;
        done = new FutureTask<>(new Thread(), null);
        new BackgroundTask(h2, t, 1, done).run();
        assertTrue(done.isDone());
        assertEquals(3, ex.getQueue().size());
        a.getDatabase().endTransaction();
    }

    @Test
    public void upkeep() throws Exception {
        db.execSQL("INSERT INTO log_event_dropped VALUES('s',1,3)");
        db.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms=0");
        long t0 = System.currentTimeMillis();
        // Running with 16 clears the dropped-event counts and stamps last_metrics_upload_ms with
        // the current time, which is checked against t0 and now.
        new ViewBridge(16, new StoreOwner(store)).run();
        assertEquals(0, count("log_event_dropped"));
        long t = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        assertTrue(t >= t0 && t <= System.currentTimeMillis());
        // Events go only to contexts 1 and 3, and exactly two jobs end up queued, the sooner of
        // them within 30 s.
        db.execSQL("INSERT INTO transport_contexts VALUES(1,'a',0),(2,'b',1),(3,'c',2)");
        ev(1, 0);
        ev(3, 0);
        new ViewBridge(0, new UploadScheduler(store, holder().retryScheduler)).run();
        assertEquals(2, ex.getQueue().size());
        assertTrue(delay() <= 30000);
    }
}
