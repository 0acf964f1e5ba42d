/*
 * Holds the client handed to ApiMethodImpl's methods, as an untyped Object.
 */
package unnamed;

public final class ClientHandle {
    public final Object client;

    public ClientHandle(Object client) {
        this.client = client;
    }
}
