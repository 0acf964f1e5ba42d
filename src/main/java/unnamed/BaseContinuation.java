/*
 * Frames form a chain resumed from the bottom up. Each frame that finishes resumes its completion,
 * so a single resumeWith can run the whole chain up to the top frame.
 */
package unnamed;

/**
 * One frame of a suspended call. The completion is the frame that waits for this one; the top
 * frame has none.
 */
public abstract class BaseContinuation {
    public final BaseContinuation completion;

    public BaseContinuation(BaseContinuation completion) {
        this.completion = completion;
    }

    /**
     * Runs the frame on with the outcome's value. A frame that suspends again answers the
     * suspended marker and is resumed later; any other answer finishes it and resumes the
     * completion with that answer.
     */
    public final void resumeWith(Outcome outcome) {
        Object result = invokeSuspend(outcome.value);
        // The marker is compared by identity.
        if (result == ContinuationDefaults.INSTANCE) {
            return;
        }
        // The top frame has no completion, so its answer ends the chain here.
        if (this.completion != null) {
            // The answer is wrapped in a new Outcome and becomes the completion's invokeSuspend
            // input.
            this.completion.resumeWith(new Outcome(result));
        }
    }

    public abstract Object invokeSuspend(Object result);
}
