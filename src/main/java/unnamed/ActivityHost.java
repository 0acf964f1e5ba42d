/*
 * Pairs an activity with two display flags. Both flags start false, as Java field defaults, until
 * they are set from outside.
 */
package unnamed;

import android.app.Activity;

/**
 * The activity showing the UI, with whether the UI is displayed now and whether it ever was.
 */
public final class ActivityHost {
    public final Activity activity;
    public boolean uiDisplayed;
    public boolean uiWasDisplayed;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }
}
