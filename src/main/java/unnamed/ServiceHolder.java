/*
 * Holds the upload runtime together and performs one upload pass. upload reads a target's events
 * from the store's database, sends them as a batch through the backend, and then either deletes
 * exactly those rows or hands the target back to the retry scheduler. retryScheduler must be
 * assigned before the first failing upload.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The upload runtime's parts: syncRunner and eventStore are the EventStore, backend the
 * TransportBackend, retryScheduler the RetryScheduler (set after construction, as it holds this
 * holder). delegate is the remote map view's RemoteViewHolder.
 */
public final class ServiceHolder {
    public final Context context;
    public final Object syncRunner;
    public final Object eventStore;
    public final Object backend;
    public Object retryScheduler;
    public Object delegate;

    public ServiceHolder(Context context, Object syncRunner, Object eventStore, Object backend, Object delegate) {
        this.context = context;
        this.syncRunner = syncRunner;
        this.eventStore = eventStore;
        this.backend = backend;
        this.delegate = delegate;
    }

    /**
     * Sends the target's stored events to the backend and deletes them on 200. Any other answer,
     * or a failure to send, schedules attempt + 1. No events sends nothing.
     */
    public void upload(UploadTarget target, int attempt) {
        SQLiteDatabase db = ((EventStore) eventStore).getDatabase();
        TransportBackend transport = (TransportBackend) backend;
        List ids = new ArrayList();
        List events = new ArrayList();
        // Events are matched to the target through their transport context's backend name and
        // priority; e.g. priority 2 is passed as the string "2".
        Cursor cursor = db.rawQuery("SELECT e._id, e.timestamp_ms, e.payload FROM events e JOIN transport_contexts c"
                + " ON e.context_id = c._id WHERE c.backend_name = ? AND c.priority = ?",
                new String[] {target.backendName, String.valueOf(target.priority)});
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
                Map event = new LinkedHashMap();
                event.put("eventTimeMs", cursor.getLong(1));
                event.put("payload", cursor.getString(2));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        // With nothing stored the method returns before any request, so no retry is scheduled
        // either.
        if (events.isEmpty()) {
            return;
        }
        int code;
        try {
            code = new ViewBridge(0, transport).send(new TransportRequest(transport.endpoint, transport.apiKey,
                    new BatchRequest(target.backendName, events))).code;
        } catch (IOException e) {
            Logging.error("Uploader", "Could not upload events", e);
            // An IO failure is treated like a server error, so it takes the same retry path.
            code = 500;
        }
        // On any non-200 answer the rows stay, so the next attempt resends them.
        if (code != 200) {
            ((RetryScheduler) retryScheduler).schedule(target, attempt + 1, false);
            return;
        }
        db.beginTransaction();
        try {
            // Only ids read before sending are deleted, so events stored meanwhile wait for a
            // later upload; the transaction removes all of them or none.
            for (Object id : ids) {
                db.delete("events", "_id = ?", new String[] {(String) id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
