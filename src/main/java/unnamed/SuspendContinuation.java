/*
 * Keeps the value a suspended call resumed with in result, sets the state's top bit, and re-enters
 * the owner's execute with this continuation, returning whatever that call returns.
 */
package unnamed;

public final class SuspendContinuation
        extends BaseContinuation {
    public Step next;
    public final SuspendWorker owner;
    public int state;
    public Object value;
    public Object result;

    public SuspendContinuation(SuspendWorker worker, BaseContinuation completion) {
        super(completion);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // the sign bit marks a resumed call
        this.state |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
