/*
 * Gate handed to components that must check the activity before touching it. get computes a fresh
 * Boolean on every call.
 */
package unnamed;

import android.app.Activity;

/**
 * Answers whether the activity is still usable: not finishing and not destroyed.
 */
public final class ActivityUsable implements ValueSupplier {
    public final Activity activity;

    public ActivityUsable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final Object get() {
        return !this.activity.isFinishing() && !this.activity.isDestroyed();
    }
}
