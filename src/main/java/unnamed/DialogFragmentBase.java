/*
 * Abstract base for a dialog that reports its creation, showing and dismissal, supplies its host
 * activity and listens for cancellation.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class DialogFragmentBase implements DialogInterface.OnCancelListener {
    public volatile boolean dismissed;

    public abstract Activity getHostActivity();

    public abstract void onDialogCreated(Bundle bundle);

    public abstract void onDialogDismissed();

    public abstract void onDialogShown();
}
