/*
 * Built with a BiometricUnlock and the session number in force when the prompt was created; that
 * number is all it passes on.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The prompt's "Cancelar" button: answers the waiting call false if the prompt is still the
 * current session.
 */
public final class PromptDismissListener implements DialogInterface.OnClickListener {
    public final BiometricUnlock unlock;
    public final int session;

    public PromptDismissListener(BiometricUnlock biometricUnlock, int session) {
        this.unlock = biometricUnlock;
        this.session = session;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored.
        this.unlock.answer(this.session, Boolean.FALSE);
    }
}
