/*
 * Posted to the UI thread with no callback of its own. Which call gets the failure is left
 * entirely to the handler's failPending.
 */
package unnamed;

/**
 * A capture or export failed: fails the pending call on the UI thread.
 */
public final class UiNoticeTask implements Runnable {
    public final int kind;
    public final EvidenceHandler handler;

    public UiNoticeTask(int kind, EvidenceHandler evidenceHandler) {
        this.kind = kind;
        this.handler = evidenceHandler;
    }

    @Override
    public final void run() {
        this.handler.failPending();
    }
}
