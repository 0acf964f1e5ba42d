/*
 * Tests the app-update channel "iconnect/app_updates" over HTTPS. setUp loads one PKCS12 file from
 * the test resources as both key and trust material, serves PILOT-5.apk from a temp folder through
 * UpdateServer, and points the app at it with a system property. It then builds MainActivity and
 * marks its own package as build 4, "1.4", signed by SIG. The tests check download verification
 * (hash, size, signer, build, token), caching of the file under its SHA-256 name, the install
 * intents and cancelling a waiting download. Robolectric can't parse these bytes as an archive, so
 * archive() registers the package info for the files a download will check.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import com.iconnectec.delivery.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    /**
     * Plain bytes rather than a real archive, so their package info must be registered through
     * archive().
     */
    static final byte[] APK = "PK-update-build-5".getBytes();
    static final Signature SIG = new Signature(new byte[] {1, 2, 3}), OTHER = new Signature(new byte[] {4});
    MainActivity a;
    UpdateServer server;
    File dir;

    @Before
    public void setUp() throws Exception {
        char[] pw = "password".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(getClass().getResourceAsStream("/updates.p12"), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // This default is process-wide, so the app's HttpsURLConnection calls trust the test
        // server's certificate. Each test sets it again.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        File served = Files.createTempDirectory("srv").toFile();
        Files.write(new File(served, "PILOT-5.apk").toPath(), APK);
        server = new UpdateServer(served, "tok", ssl);
        System.setProperty("iconnect.updates.url", server.baseUrl());
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        dir = a.updates.updatesDir;
        PackageInfo own = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
        // Build 4 makes the served build 5 newer, while args(4, …) is refused as "UPDATE".
        own.setLongVersionCode(4);
        own.versionName = "1.4";
        own.signingInfo = signers(SIG);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("iconnect.updates.url");
    }

    static SigningInfo signers(Signature s) {
        SigningInfo si = new SigningInfo();
        shadowOf(si).setSignatures(new Signature[] {s});
        return si;
    }

    static String sha(byte[] b) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(b));
    }

    /**
     * Every field matches the served file unless a test overrides it. certificate is the SHA-256
     * of SIG's bytes, and token matches the server's "tok".
     */
    Map args(long build, String sha256, long size) throws Exception {
        Map m = new HashMap();
        m.put("build", build);
        m.put("channel", "PILOT");
        m.put("sha256", sha256);
        m.put("size", size);
        m.put("certificate", sha(SIG.toByteArray()));
        m.put("minSdk", 26);
        m.put("token", "tok");
        return m;
    }

    // registers the archive info Robolectric can't read for the next session's part file and the cached file
    void archive(Signature s) throws Exception {
        PackageInfo pi = new PackageInfo();
        pi.packageName = a.getPackageName();
        pi.setLongVersionCode(5);
        pi.signingInfo = signers(s);
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.minSdkVersion = 26;
        // The session counter moves with every download, so archive must be called again before
        // each one, as the failure loop does.
        int next = a.updates.counter.get() + 1;
        for (String name : new String[] {"download-" + next + ".part", sha(APK) + ".apk"}) {
            shadowOf(a.getPackageManager()).setPackageArchiveInfo(new File(dir, name).getAbsolutePath(), pi);
        }
    }

    BinaryMessenger.Reply call(String method, Map args) throws Exception {
        BinaryMessenger.Reply r = a.messenger.deliver("iconnect/app_updates", method, args);
        // Waits up to 20 s for a no-op on the updates executor, so earlier work has finished, then
        // idles the main looper so posted replies land. A stuck executor throws TimeoutException.
        a.updates.executor.submit(() -> null).get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void installedBuild() throws Exception {
        assertEquals("{build=4, version=1.4, sdk=35, channel=PILOT}", call("installed", null).result.toString());
    }

    @Test
    public void downloadFetchesVerifiesAndCaches() throws Exception {
        archive(SIG);
        // The first download fetches once and leaves only the file named after the hash, with
        // progress at 1.0.
        assertEquals(true, call("download", args(5, sha(APK), APK.length)).result);
        assertEquals(1, server.requests);
        assertArrayEquals(new String[] {sha(APK) + ".apk"}, dir.list());
        assertEquals(1.0, call("progress", null).result);
        archive(SIG);
        // The second download is served from that cached file: requests stays at 1.
        assertEquals(true, call("download", args(5, sha(APK), APK.length)).result);
        assertEquals(1, server.requests);
    }

    @Test
    public void failuresAnswerErrorsAndLeaveNoFile() throws Exception {
        // Wrong hash, size one too big and the OTHER signer fail after the fetch with "DOWNLOAD".
        // Build 4 (not newer) and the malformed hash "ABC" fail before it with "UPDATE".
        Object[][] cases = {
            {args(5, sha(new byte[1]), APK.length), SIG, "DOWNLOAD"},
            {args(5, sha(APK), APK.length + 1), SIG, "DOWNLOAD"},
            {args(5, sha(APK), APK.length), OTHER, "DOWNLOAD"},
            {args(4, sha(APK), APK.length), SIG, "UPDATE"},
            {args(5, "ABC", APK.length), SIG, "UPDATE"},
        };
        for (Object[] c : cases) {
            archive((Signature) c[1]);
            assertEquals(c[2], call("download", (Map) c[0]).errorCode);
            // No part file or cached file is left behind after any failure.
            assertEquals(0, dir.list().length);
        }
        // A blank token and one holding a line break are both refused as "UPDATE".
        for (String token : new String[] {" ", "a\nb"}) {
            Map m = args(5, sha(APK), APK.length);
            m.put("token", token);
            assertEquals("UPDATE", call("download", m).errorCode);
        }
        // 3 requests means only the three "DOWNLOAD" cases reached the server; the "UPDATE" cases
        // and bad tokens were refused first.
        assertEquals(3, server.requests);
    }

    @Test
    public void installOpensInstallerOrPermissionSettings() throws Exception {
        // The cached file is written directly, so install needs no download.
        Files.write(new File(dir, sha(APK) + ".apk").toPath(), APK);
        archive(SIG);
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        // With installs allowed, the answer is "installer" and a VIEW intent opens the cached file
        // through a content URI.
        assertEquals("installer", call("install", args(5, sha(APK), APK.length)).result);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("content://com.iconnectec.delivery.updates/delivery_updates/" + sha(APK) + ".apk", i.getDataString());
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals("permission", call("install", args(5, sha(APK), APK.length)).result);
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(a).getNextStartedActivity().getAction());
        // No cached file matches this hash, so install fails with "INSTALL".
        assertEquals("INSTALL", call("install", args(5, sha(new byte[1]), APK.length)).errorCode);
    }

    @Test
    public void cancelAnswersWaitingDownload() throws Exception {
        archive(SIG);
        CountDownLatch gate = new CountDownLatch(1);
        // The server holds back the body until the gate opens, leaving the download waiting
        // mid-read.
        server.gate = gate;
        BinaryMessenger.Reply r = a.messenger.deliver("iconnect/app_updates", "download", args(5, sha(APK), APK.length));
        // Polls for up to 200 × 50 ms = 10 s until the part file appears.
        for (int i = 0; i < 200 && dir.list().length == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(dir.list()[0].endsWith(".part"));
        // cancel's disconnect can wait for the blocked read (JDK SSLSocket): the rest of the body follows shortly
        Executors.newSingleThreadScheduledExecutor().schedule(gate::countDown, 500, TimeUnit.MILLISECONDS);
        BinaryMessenger.Reply c = a.messenger.deliver("iconnect/app_updates", "cancel", null);
        // Used only to drain the executor and the main looper so both replies are in.
        call("progress", null);
        assertTrue(c.answered);
        // The waiting download is answered "CANCELLED" with no result, and its part file is
        // removed.
        assertEquals("CANCELLED", r.errorCode);
        assertNull(r.result);
        assertEquals(0, dir.list().length);
    }
}
