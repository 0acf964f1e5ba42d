/*
 * Holds the unlock channel's shared state and the two ways a prompt session ends. Each prompt is
 * tagged with the session number current when it opened. cancel bumps the number, and answer
 * compares tags, so replies from closed prompts are dropped. Both methods clear the signal and the
 * waiting call before answering, so a call is answered at most once.
 */
package unnamed;

import android.app.Activity;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * State of the unlock channel: PIN derivation runs on executor; at most one biometric prompt is
 * open, identified by session, with its cancellation signal and the call waiting for its answer.
 */
public final class BiometricUnlock {
    public final Activity activity;
    public final ActivityUsable activityUsable;
    /**
     * A single thread, so derivations run one after another.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();
    public boolean disposed;
    public MethodResult pendingResult;
    public int session;
    public CancellationSignal cancellationSignal;

    public BiometricUnlock(Activity activity, ActivityUsable activityUsable) {
        this.activity = activity;
        this.activityUsable = activityUsable;
    }

    /**
     * Closes an open prompt: a later answer from it belongs to an old session and is dropped; the
     * waiting call answers false.
     */
    public final void cancel() {
        CancellationSignal signal = this.cancellationSignal;
        MethodResult pending = this.pendingResult;
        // Incremented before the signal is cancelled, so any callback the cancellation triggers
        // already carries a stale session.
        this.session++;
        this.cancellationSignal = null;
        this.pendingResult = null;
        if (signal != null) {
            signal.cancel();
        }
        if (pending != null) {
            pending.success(Boolean.FALSE);
        }
    }

    /** Answers the call waiting for the prompt of this session; an old session's answer is dropped. */
    public final void answer(int session, Boolean value) {
        // For example, a prompt opens at session 3 and cancel moves the number to 4; answer(3,
        // true) then returns without effect.
        if (this.session != session) {
            return;
        }
        MethodResult pending = this.pendingResult;
        this.cancellationSignal = null;
        this.pendingResult = null;
        if (pending != null) {
            pending.success(value);
        }
    }
}
