/*
 * Delays each retry in proportion to its attempt number: attempt 1 waits 30 s, attempt 3 waits 90
 * s, attempt 0 runs at once.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the upload job (a BackgroundTask) for a target later on the executor; the wait is 30 s
 * times the attempt number. done runs at the end of each job.
 */
public final class RetryScheduler {
    public final ScheduledExecutorService executor;
    public final ServiceHolder holder;
    public final Runnable done;

    public RetryScheduler(ScheduledExecutorService executor, ServiceHolder holder, Runnable done) {
        this.executor = executor;
        this.holder = holder;
        this.done = done;
    }

    /**
     * force is not consulted: every call queues one run.
     */
    public void schedule(UploadTarget target, int attempt, boolean force) {
        // The long literal keeps the multiplication from overflowing int for large attempt
        // numbers.
        executor.schedule(new BackgroundTask(holder, target, attempt, done), 30000L * attempt, TimeUnit.MILLISECONDS);
    }
}
