/*
 * The same Runnable runs twice, first on the executor and then on the UI thread; derived tells the
 * two passes apart and key carries the result between them.
 */
package unnamed;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives the PIN key on the unlock executor (PBKDF2-HmacSHA256, 120000 iterations, 256 bits,
 * salt from 32 hex digits), then posts itself to the UI thread to answer the key as 64 lowercase
 * hex digits, or "invalid" when derivation failed or the unlock was disposed meanwhile.
 */
public final class PinDeriveTask implements Runnable {
    public final String salt;
    public final String pin;
    public final BiometricUnlock unlock;
    public final MethodResult callback;
    public boolean derived;
    public String key;

    public PinDeriveTask(String salt, String pin, BiometricUnlock biometricUnlock, MethodResult callback) {
        this.salt = salt;
        this.pin = pin;
        this.unlock = biometricUnlock;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (!this.derived) {
            this.derived = true;
            try {
                byte[] saltBytes = new byte[16];
                // Each pair of hex digits becomes one byte, e.g. "ff" parses to 255 and casts to
                // -1; a salt shorter than 32 digits or with a non-hex character throws and ends in
                // the invalid answer.
                for (int i = 0; i < 16; i++) {
                    saltBytes[i] = (byte) Integer.parseInt(this.salt.substring(i * 2, i * 2 + 2), 16);
                }
                PBEKeySpec spec = new PBEKeySpec(this.pin.toCharArray(), saltBytes, 120000, 256);
                byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
                // Clears the spec's copy of the password once the key is made.
                spec.clearPassword();
                this.key = HashUtils.joinToString(bytes, "", new HexFormatter(0), 0);
            } catch (Exception e) {
                this.key = null;
            }
            this.unlock.activity.runOnUiThread(this);
            return;
        }
        // disposed is checked on the UI thread when answering, so a dispose during derivation
        // still yields the error.
        if (this.key == null || this.unlock.disposed) {
            this.callback.error("invalid", "No se pudo verificar el PIN.", null);
            return;
        }
        this.callback.success(this.key);
    }
}
