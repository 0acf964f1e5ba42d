/*
 * Opens a version-1 SQLite database holding transport contexts, pending events, counts of dropped
 * events and a single global metrics row. onCreate builds the schema and seeds that row with the
 * store clock's current time. query and runSynchronized commit only if the work returns normally.
 * runSynchronized also turns a lock timeout at begin into SyncFailedException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of events waiting for upload. Operations and queries each run in one transaction.
 */
public final class EventStore extends SQLiteOpenHelper implements SyncRunner {
    public final StoreClock clock;

    public EventStore(Context context, String name) {
        // A null cursor factory means the default cursors are used.
        super(context, name, null, 1);
        this.clock = new StoreClock();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, timestamp_ms INTEGER NOT NULL, payload TEXT)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // The row is inserted once, when the database file is first created.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema.
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public Object query(Transformer transformer) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // If the transformer throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the work back.
            Object result = transformer.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Object runSynchronized(Operation operation) {
        SQLiteDatabase db = getDatabase();
        try {
            // Only begin sits inside this try, so a locked-database error thrown by the operation
            // itself is not converted.
            db.beginTransaction();
        } catch (SQLiteDatabaseLockedException e) {
            throw new SyncFailedException("Timed out while trying to acquire the lock.", e);
        }
        try {
            // An operation that calls getDatabase on this store gets the same cached database, so
            // its writes join this transaction.
            Object result = operation.run();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
