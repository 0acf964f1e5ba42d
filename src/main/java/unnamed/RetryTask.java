/*
 * Operation wrapper that moves a target to its next attempt; e.g. attempt 2 schedules attempt 3,
 * 90 s away.
 */
package unnamed;

/**
 * Schedules the target's upload again with the next attempt number.
 */
public final class RetryTask implements Operation {
    public final ServiceHolder holder;
    public final UploadTarget target;
    public final int attempt;

    public RetryTask(ServiceHolder holder, UploadTarget target, int attempt) {
        this.holder = holder;
        this.target = target;
        this.attempt = attempt;
    }

    @Override
    public Object run() {
        ((RetryScheduler) holder.retryScheduler).schedule(target, attempt + 1, false);
        return null;
    }
}
