/*
 * One Transformer class whose kind picks the job: kind 6 queries the store, and any other kind
 * encodes a BatchRequest. apply's input must match the kind, because it is cast directly.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Kind 6 maps the store's database to the upload targets that have events; kind 1 is the encoder
 * of a BatchRequest, mapping it to the JSON object written for it.
 */
public final class StoreQuery implements Transformer {
    public final int kind;

    public StoreQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 6: {
                Cursor cursor = ((SQLiteDatabase) input).rawQuery(
                        "SELECT backend_name, priority FROM transport_contexts WHERE _id IN (SELECT context_id FROM events)", null);
                List targets = new ArrayList();
                try {
                    while (cursor.moveToNext()) {
                        targets.add(new UploadTarget(cursor.getString(0), cursor.getInt(1)));
                    }
                } finally {
                    cursor.close();
                }
                return targets;
            }
            // LinkedHashMap keeps backendName before events, e.g. {"backendName": "b", "events":
            // [...]}.
            default: {
                BatchRequest batch = (BatchRequest) input;
                Map map = new LinkedHashMap();
                map.put("backendName", batch.backendName);
                map.put("events", batch.events);
                return map;
            }
        }
    }
}
