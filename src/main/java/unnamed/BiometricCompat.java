/*
 * Static helpers that apply the same strong-biometric authenticator to three places: the
 * capability query, the key spec and the prompt. The key and the prompt therefore name one
 * authenticator class.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

/**
 * API 30 biometric calls, each limited to strong biometrics.
 */
public final class BiometricCompat {
    public static int canAuthenticate(BiometricManager biometricManager) {
        // Returns a BiometricManager status code such as BIOMETRIC_SUCCESS. Only strong biometrics
        // count toward that answer.
        return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }

    /** Every use of the key needs a strong biometric authentication (timeout 0). */
    public static KeyGenParameterSpec.Builder configureKeySpec(KeyGenParameterSpec.Builder builder) {
        return builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
    }

    public static BiometricPrompt.Builder applyAuthenticators(BiometricPrompt.Builder builder) {
        // Restricts the prompt to the class the key spec demands.
        return builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }
}
