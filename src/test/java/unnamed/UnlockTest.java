/*
 * Drives MainActivity's "iconnect/unlock" channel the way Dart would, through
 * BinaryMessenger.deliver. It covers PIN key derivation, which runs on the unlock executor, and
 * biometric prompts, which are completed through Robolectric's BiometricPrompt and
 * BiometricManager shadows. Replies can arrive after deliver returns, so the helpers drain the
 * executor and the main looper before they read them, or hand back the Reply to be checked once
 * the prompt is settled.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import com.iconnectec.delivery.MainActivity;
import java.security.KeyStore;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * 32 lowercase hex characters. An uppercase copy, or one with two characters cut off, is
     * answered "invalid".
     */
    static final String SALT = "00112233445566778899aabbccddeeff";
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Pairs the arguments into a map. For example, call("derive", "pin", "1", "salt", "a") gives
     * {pin=1, salt=a}. An odd count throws ArrayIndexOutOfBoundsException.
     */
    BinaryMessenger.Reply call(String method, Object... kv) {
        Map args = new HashMap();
        for (int i = 0; i < kv.length; i += 2) args.put(kv[i], kv[i + 1]);
        return a.messenger.deliver("iconnect/unlock", method, args);
    }

    Object derive(String pin, String salt) throws Exception {
        BinaryMessenger.Reply r = call("derive", "pin", pin, "salt", salt);
        ((ExecutorService) a.unlock.executor).submit(() -> {}).get();
        // Waiting for the empty task lets the derive work queued ahead of it run. Idling the main
        // looper then lets the reply through.
        shadowOf(Looper.getMainLooper()).idle();
        // An error comes back as its code, so "invalid" can be compared directly with a key.
        return r.errorCode != null ? r.errorCode : r.result;
    }

    @Test
    public void derivesPinKey() throws Exception {
        // PBKDF2-HmacSHA256, 120000 iterations, 32 bytes
        String key = "99b17387ba3d03187c4246371f9763757d6d27c0587d564fcbe5a5e326a94ac5";
        assertEquals(key, derive("123456", SALT));
        // The same PIN and salt must give the same key again, and a changed salt must give a
        // different one.
        assertEquals(key, derive("123456", SALT));
        assertNotEquals(key, derive("123456", SALT.replace('0', '1')));
        // A five-digit PIN is refused.
        assertEquals("invalid", derive("12345", SALT));
        assertEquals("invalid", derive("123456", SALT.toUpperCase()));
        assertEquals("invalid", derive("123456", SALT.substring(2)));
    }

    /**
     * Answers the result when the call is settled at once. Otherwise it returns the Reply, to be
     * read after the prompt completes.
     */
    Object prompt(String owner, boolean enroll) {
        BinaryMessenger.Reply r = call("biometric", "owner", owner, "enroll", enroll);
        return r.answered ? r.result : r;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void biometricPrompt() throws Exception {
        // Makes "AndroidKeyStore" resolve, so enrolling owner 42 can create the key alias checked
        // below.
        Security.addProvider(new DeviceKeyStore());
        BinaryMessenger.Reply r = (BinaryMessenger.Reply) prompt("42", true);
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        assertTrue(ks.containsAlias("iconnect.unlock.bio.42"));
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertEquals(Boolean.TRUE, r.result);
        // an authentication error answers false
        r = (BinaryMessenger.Reply) prompt("42", false);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "lockout");
        idle();
        assertEquals(Boolean.FALSE, r.result);
        // cancel closes the open prompt
        r = (BinaryMessenger.Reply) prompt("42", false);
        // cancel is answered null, the open prompt is answered false, and the pending result is
        // cleared.
        BinaryMessenger.Reply c = call("cancel");
        idle();
        assertTrue(c.answered);
        assertNull(c.result);
        assertEquals(Boolean.FALSE, r.result);
        assertNull(a.unlock.pendingResult);
        // "042" and "7" are answered false at once, with no prompt shown.
        assertEquals(Boolean.FALSE, prompt("042", true));
        assertEquals(Boolean.FALSE, prompt("7", false));
        ShadowBiometricManager bm = Shadow.extract(a.getSystemService(BiometricManager.class));
        // With biometrics unavailable, the prompt call also answers false at once.
        bm.setCanAuthenticate(false);
        assertEquals(Boolean.FALSE, prompt("42", false));
    }
}
