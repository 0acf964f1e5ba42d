/*
 * Made once per prompt with a session number. Each outcome passes that number and a Boolean to
 * BiometricUnlock.answer, which decides whether the session is still current.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * The prompt's outcome for one session: success answers true, an error false. A failed attempt
 * (a finger not recognised) leaves the prompt open. Answers for an old session are dropped.
 */
public final class UnlockAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricUnlock unlock;
    public final int session;

    public UnlockAuthCallback(BiometricUnlock biometricUnlock, int session) {
        this.unlock = biometricUnlock;
        this.session = session;
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        this.unlock.answer(this.session, Boolean.TRUE);
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // Every error code answers false, whatever errString says; the text is not passed on.
        this.unlock.answer(this.session, Boolean.FALSE);
    }
}
