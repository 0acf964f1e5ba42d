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
        BiometricUnlock biometricUnlock = this.unlock;
        if (biometricUnlock.session != this.session) {
            return;
        }
        DownloadCallback pending = biometricUnlock.pendingResult;
        biometricUnlock.cancellationSignal = null;
        biometricUnlock.pendingResult = null;
        if (pending != null) {
            pending.success(Boolean.FALSE);
        }
    }
}
