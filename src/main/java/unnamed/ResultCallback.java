/*
 * One-method completion callback taking an untyped result.
 */
package unnamed;

public interface ResultCallback {
    void onComplete(Object obj);
}
