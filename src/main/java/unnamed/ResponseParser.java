/*
 * Reads the server's JSON answer with android.util.JsonReader and keeps only the wait before the
 * next request, in milliseconds.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * The log server's answer: {"nextRequestWaitMillis": N}, N a number or a numeric string.
 */
public final class ResponseParser {
    public final long nextRequestMillis;

    public ResponseParser(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    /**
     * Other members are skipped; an absent delay is 0. Malformed JSON throws IOException.
     */
    public static ResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long wait = 0L;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // nextLong also parses a quoted number, so "1500" and 1500 both give 1500; a
                // repeated member keeps the last value.
                wait = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        // endObject checks the closing brace.
        json.endObject();
        return new ResponseParser(wait);
    }
}
