/*
 * GlueTest checks it through ViewBridge: a Button matches View, a plain View misses TextView, and
 * an empty class list matches nothing.
 */
package unnamed;

import android.view.View;

/**
 * Decides whether a view belongs to one of a set of classes.
 */
public interface ViewFilter {
    boolean isInstanceOfAny(View view);
}
