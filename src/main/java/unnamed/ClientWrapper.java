/*
 * Single-field holder of a RequestState, fixed at construction.
 */
package unnamed;

public final class ClientWrapper {
    public final RequestState state;

    public ClientWrapper(RequestState state) {
        this.state = state;
    }
}
