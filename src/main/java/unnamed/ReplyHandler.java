/*
 * One-method callback, so it can be given as a lambda.
 */
package unnamed;

/**
 * Receives the reply to a message sent to the Dart side; the reply may be null.
 */
public interface ReplyHandler {
    void onMessage(Object reply);
}
