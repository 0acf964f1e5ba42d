/*
 * Keeps a SuspendBody's state between resumes; on resume the value goes into result, the top bit
 * is set on label, and function is called again with this object so it can read both.
 */
package unnamed;

public final class SuspendBodyContinuation extends BaseContinuation {
    public SuspendBody spilledBody;
    public SuspendState spilledState;
    public boolean spilledFlag;
    public Object result;
    /**
     * Starts at 0, so RuntimeTest's first resume with "y" reaches the body with label
     * Integer.MIN_VALUE, the top bit alone.
     */
    public int label;
    public final SuspendBody function;

    public SuspendBodyContinuation(SuspendBody function, BaseContinuation completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the top bit of label before re-entering function with
        // this object as the continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.function.invoke(null, this);
    }
}
