/*
 * Immutable holder of one service object, returned unchanged by getService.
 */
package unnamed;

public final class ServiceClient {
    public final Object service;

    public ServiceClient(Object service) {
        this.service = service;
    }

    // The service proxy calls are made on.
    public Object getService() {
        return this.service;
    }
}
