/*
 * Adds nothing to ResultHolder; it only gives the type a narrower name.
 */
package unnamed;

public interface StatusTracker extends ResultHolder {}
