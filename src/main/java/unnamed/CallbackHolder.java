package unnamed;

/**
 * Holds the DownloadCallback that answers a pending call.
 */
public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
