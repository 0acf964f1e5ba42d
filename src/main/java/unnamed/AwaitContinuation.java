/*
 * A frame that never suspends: it records its input and returns it unchanged, so resumeWith passes
 * the same value on to the completion.
 */
package unnamed;

/**
 * The frame that waits for a task or a map snapshot. It keeps what it is resumed with (a value
 * or a Failure) and passes it on to its completion.
 */
public final class AwaitContinuation extends BaseContinuation {
    public Object result;

    public AwaitContinuation(BaseContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        return obj;
    }
}
