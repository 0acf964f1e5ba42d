/*
 * An action that reports an int state and can be executed.
 */
package unnamed;

public interface DeferredAction {
    int getState();

    void execute();
}
