/*
 * A mutable flag plus a raw HashSet, so each listener is held once and in no particular order.
 */
package unnamed;

import java.util.HashSet;

/**
 * Whether the UI is displayed, and the StateListeners each change is passed on to.
 */
public final class DisplayListenerSet {
    public boolean uiDisplayed;
    public final HashSet listeners = new HashSet();
}
