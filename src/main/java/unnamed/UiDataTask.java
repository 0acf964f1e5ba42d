/*
 * Posted to the UI thread. It answers only while the handler's pendingResult is the very same
 * callback object, so a result that arrives after that call was replaced or already answered is
 * dropped.
 */
package unnamed;

/**
 * Photo ready: on the UI thread, if the call is still pending, deletes the photo file and answers
 * the JPEG bytes.
 */
public final class UiDataTask implements Runnable {
    public final EvidenceHandler handler;
    public final MethodResult callback;
    public final byte[] bytes;
    public final int kind;

    public UiDataTask(EvidenceHandler evidenceHandler, MethodResult callback, byte[] bytes, int kind) {
        this.handler = evidenceHandler;
        this.callback = callback;
        this.bytes = bytes;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.handler.pendingResult != this.callback) {
            return;
        }
        // Runs before success, the same order UiTask uses.
        this.handler.takePending();
        this.callback.success(this.bytes);
    }
}
