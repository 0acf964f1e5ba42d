/*
 * Two-method listener, so it cannot be given as a lambda.
 */
package unnamed;

/**
 * Told when the UI becomes displayed (activate) and when it no longer is (deactivate).
 */
public interface StateListener {
    void activate();

    void deactivate();
}
