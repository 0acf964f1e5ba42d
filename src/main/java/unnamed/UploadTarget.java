/*
 * An immutable pair of backend name and priority. It does not override equals, so two targets
 * compare by identity.
 */
package unnamed;

/**
 * Backend name and priority of a set of stored events; one row of transport_contexts.
 */
public final class UploadTarget {
    public final String backendName;
    public final int priority;

    public UploadTarget(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
