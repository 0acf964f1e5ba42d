/*
 * Owns one PendingTask and finishes it either with a value or with an exception, passing null for
 * the other.
 */
package unnamed;

public final class TaskResultSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object value) {
        this.task.finish(value, null);
    }

    public void setFailure(Exception error) {
        this.task.finish(null, error);
    }
}
