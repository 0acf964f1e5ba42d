/*
 * Result holder shared across threads: every state read and write holds the object's lock, and
 * isSuccessful needs complete with no exception.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PendingTask {
    public boolean complete;
    public Object result;
    public Exception exception;
    public final List listeners = new ArrayList();

    public synchronized boolean isSuccessful() {
        return this.complete && this.exception == null;
    }

    public synchronized Object getResult() {
        return this.result;
    }

    public synchronized Exception getException() {
        return this.exception;
    }

    // Runs the listener at once when the task is already complete.
    public void addCompletionListener(CompletionListener listener) {
        // Checking and adding under the same lock as finish means a listener lands in finish's
        // snapshot or sees complete, and is never lost.
        synchronized (this) {
            if (!this.complete) {
                this.listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    public void finish(Object value, Exception error) {
        Object[] waiting;
        synchronized (this) {
            this.complete = true;
            this.result = value;
            this.exception = error;
            // Listeners are copied and cleared under the lock but called after it is released, so
            // listener code never runs holding this task's lock.
            waiting = this.listeners.toArray();
            this.listeners.clear();
        }
        for (Object listener : waiting) {
            ((CompletionListener) listener).onComplete(this);
        }
    }
}
