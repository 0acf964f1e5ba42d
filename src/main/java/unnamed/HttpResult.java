/*
 * Immutable record of one upload reply. All three fields are final and are set only by the
 * constructor.
 */
package unnamed;

import java.net.URL;

/**
 * Outcome of one log upload: the status code, the Location of a redirect, and the delay the
 * server asks for before the next request.
 */
public final class HttpResult {
    public final int code;
    public final URL redirect;
    public final long nextRequestMillis;

    public HttpResult(int code, URL redirect, long nextRequestMillis) {
        this.code = code;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
