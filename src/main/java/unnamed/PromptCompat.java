/*
 * Thin static wrappers over BiometricPrompt.Builder and CryptoObject, each returning what it
 * builds so calls can be chained.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/**
 * Builds the biometric prompt. beginPrompt and beginAuthentication mark the two steps and have
 * nothing to do.
 */
public final class PromptCompat {
    public static BiometricPrompt.Builder newBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static BiometricPrompt.Builder applyDefaults(BiometricPrompt.Builder builder) {
        // Hints the system not to ask for an extra confirmation after a passive biometric such as
        // face succeeds.
        return builder.setConfirmationRequired(false);
    }

    public static BiometricPrompt.Builder withNegativeAction(BiometricPrompt.Builder builder, Executor executor,
            DialogInterface.OnClickListener listener) {
        // BiometricPrompt requires a negative button when device credentials are not allowed; the
        // listener runs on the given executor.
        return builder.setNegativeButton("Cancelar", executor, listener);
    }

    public static BiometricPrompt.CryptoObject cryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static void beginPrompt() {
    }

    public static void beginAuthentication() {
    }
}
