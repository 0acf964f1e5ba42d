/*
 * Created with the session id and callback captured when the work began. When it runs, it compares
 * them with the downloader's current counter and listener before answering anything.
 */
package unnamed;

/**
 * Answers a download or install call on the UI thread. Code 2 is success, 0 a failed download and
 * 1 a file that failed verification before install. Only the latest session's waiting callback is
 * answered; a cancelled or superseded session is dropped.
 */
public final class DownloadResultTask implements Runnable {
    public final UpdateDownloader downloader;
    public final int sessionId;
    public final MethodResult callback;
    public final int code;

    public DownloadResultTask(UpdateDownloader updateDownloader, int sessionId, MethodResult downloadCallback, int code) {
        this.downloader = updateDownloader;
        this.sessionId = sessionId;
        this.callback = downloadCallback;
        this.code = code;
    }

    @Override
    public final void run() {
        UpdateDownloader updateDownloader = this.downloader;
        // If the counter or the listener no longer matches, the result belongs to a call that is
        // no longer waiting, and it is dropped without an answer.
        if (updateDownloader.counter.get() != this.sessionId || updateDownloader.listener != this.callback) {
            return;
        }
        // Cleared before answering, so a second task for the same session finds no listener and
        // does nothing.
        updateDownloader.listener = null;
        switch (this.code) {
            case 2:
                this.callback.success(Boolean.TRUE);
                return;
            case 0:
                this.callback.error("DOWNLOAD", "No se pudo descargar la actualizaci\u00f3n", null);
                return;
            // Every code other than 2 and 0 lands here, not just 1.
            default:
                this.callback.error("INSTALL", "No se pudo abrir la instalaci\u00f3n", null);
                return;
        }
    }
}
