/*
 * Pairs a fixed remote object and container with a view assigned later.
 */
package unnamed;

public final class RemoteViewHolder {
    public final Object remote;
    public Object view;
    public final Object container;

    public RemoteViewHolder(Object remote, Object container) {
        this.remote = remote;
        this.container = container;
    }
}
