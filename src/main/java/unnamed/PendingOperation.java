/*
 * The future exists from construction; nothing in this class completes it.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * An operation whose future completes when its task does.
 */
public final class PendingOperation {
    public final CompletableFuture completer = new CompletableFuture();
}
