/*
 * An immutable holder for one upload's three parts. They are typed Object, and nothing here checks
 * them against the types the comment gives.
 */
package unnamed;

/**
 * One upload: url is a URL, apiKey a String or null, body a BatchRequest.
 */
public final class TransportRequest {
    public final Object url;
    public final Object apiKey;
    public final Object body;

    public TransportRequest(Object url, Object apiKey, Object body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }
}
