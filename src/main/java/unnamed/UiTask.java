/*
 * Posted to the UI thread. The identity check against pendingResult means a late export result
 * cannot answer a newer call, and the pending call is taken before it is answered true.
 */
package unnamed;

/**
 * Export written: answers the waiting call true on the UI thread, if it is still the one pending.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final EvidenceHandler handler;
    public final MethodResult callback;

    public UiTask(int kind, EvidenceHandler evidenceHandler, MethodResult callback) {
        this.kind = kind;
        this.handler = evidenceHandler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.handler.pendingResult != this.callback) {
            return;
        }
        this.handler.takePending();
        this.callback.success(Boolean.TRUE);
    }
}
