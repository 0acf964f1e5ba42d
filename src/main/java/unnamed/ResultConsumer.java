/*
 * One-method interface, so a lambda can serve as the consumer.
 */
package unnamed;

/**
 * Receives one result: an incoming message or a refreshed token.
 */
public interface ResultConsumer {
    void onResult(Object result);
}
