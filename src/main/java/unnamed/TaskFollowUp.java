/*
 * Receives a finished PendingTask and returns what follows; MessagingTest gets either the same
 * task or a replacement.
 */
package unnamed;

public interface TaskFollowUp {
    Object onFidResult(PendingTask task);
}
