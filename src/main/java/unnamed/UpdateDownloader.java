/*
 * Backs in-app updates over a method channel. validateUpdateInfo turns call arguments into a
 * DownloadRequest only if they are well formed, match the app's configured update channel and are
 * newer than the installed build. verifyDownloadedApk later checks a downloaded file against that
 * same request. Both signal failure by throwing, and both compare signers through
 * getSigningCertHashes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.BaseBundle;
import android.os.Build;

import com.iconnectec.delivery.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public final class UpdateDownloader {
    public final Activity activity;
    public final ActivityUsable activityUsable;
    public final MethodChannel channel;
    public final ExecutorService executor;
    public final AtomicInteger counter;
    public final File updatesDir;
    public MethodResult listener;
    public volatile double progress;
    public volatile boolean cancelled;
    public volatile HttpsURLConnection connection;

    public UpdateDownloader(MainActivity mainActivity, BinaryMessenger messenger, ActivityUsable activityUsable) {
        // These getClass calls only force a NullPointerException on null arguments, before any
        // field is assigned.
        mainActivity.getClass();
        messenger.getClass();
        this.activity = mainActivity;
        this.activityUsable = activityUsable;
        this.channel = new MethodChannel(messenger, "iconnect/app_updates", 1);
        this.executor = Executors.newSingleThreadExecutor();
        this.counter = new AtomicInteger();
        File file = new File(mainActivity.getCacheDir(), "delivery-updates");
        file.mkdirs();
        File updatesDir = file;
        this.updatesDir = updatesDir;
        // listFiles returns null if the directory could not be created or read, and then the
        // cleanup is skipped.
        File[] files = updatesDir.listFiles();
        if (files != null) {
            // Remove partial downloads left over from an earlier run
            ArrayList<File> incompleteFiles = new ArrayList<>();
            for (File cachedFile : files) {
                cachedFile.getClass();
                if (FileUtils.getExtension(cachedFile).equals("part")) {
                    incompleteFiles.add(cachedFile);
                }
            }
            int size = incompleteFiles.size();
            int i = 0;
            while (i < size) {
                int index = i;
                i++;
                incompleteFiles.get(index).delete();
            }
        }
        this.channel.setHandler(new ViewBridge(15, this));
    }

    /**
     * Throws IllegalArgumentException("Failed requirement.") at the first failed check, and also
     * throws on I/O, hashing or package lookup errors. Checks run in this order: size, content hash, package
     * name, version code, signers, minimum SDK.
     */
    public final void verifyDownloadedApk(File file, DownloadRequest downloadRequest) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        // Size is checked first and must match exactly; a missing path or a directory also fails
        // here, before any hashing.
        if (file.isFile() && file.length() == downloadRequest.size) {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                // Reading in 64 KiB chunks keeps memory use flat for large files; read returns -1
                // only at end of stream.
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    messageDigest.update(buffer, 0, read);
                }
            } catch (Throwable e) {
                // On a read error the stream is closed with that error passed along and the error
                // is rethrown; on success it is closed below.
                try {
                    throw e;
                } finally {
                    StreamUtils.closeWithCause(fileInputStream, e);
                }
            }
            fileInputStream.close();
            // The hex digest is compared by exact string equality, and validateUpdateInfo only
            // admits 64 lowercase hex characters, so the letter case of this output matters.
            if (HashUtils.joinToString(messageDigest.digest(), "", new HexFormatter(4), 30).equals(downloadRequest.sha256)) {
                PackageManager packageManager = this.activity.getPackageManager();
                // The flag follows the SDK level so that getSigningCertHashes finds signers where
                // it looks: signingInfo on API 28 and up, the legacy signatures array below.
                PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
                // A null result means the file could not be parsed as a package; this is the one
                // failure thrown without a message.
                if (packageArchiveInfo == null) {
                    throw new IllegalArgumentException();
                }
                if (StreamUtils.areEqual(packageArchiveInfo.packageName, this.activity.getPackageName())) {
                    boolean certificateMatches = false;
                    // The archive's version code must equal the requested build exactly, not just
                    // exceed the installed one. Example: a request for build 42 with an archive
                    // built as 43 fails.
                    if ((Build.VERSION.SDK_INT >= 28 ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode) == downloadRequest.build) {
                        // The archive must be signed by exactly the installed app's single, expected certificate
                        Set signingCertHashes = getSigningCertHashes(getInstalledPackageInfo());
                        // Comparing sets ignores signer order and duplicates. An empty installed
                        // set also fails, so nothing passes when the installed signers cannot be
                        // read.
                        if (signingCertHashes.isEmpty() || !getSigningCertHashes(packageArchiveInfo).equals(signingCertHashes)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Example: an installed set of two hashes fails here even when the
                        // archive's set equals it and contains the requested certificate.
                        if (signingCertHashes.size() == 1 && signingCertHashes.contains(downloadRequest.certificate)) {
                            certificateMatches = true;
                        }
                        if (!certificateMatches) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                        // A missing applicationInfo becomes Integer.MAX_VALUE, which no SDK level
                        // reaches, so the check fails.
                        int minSdkVersion = applicationInfo != null ? applicationInfo.minSdkVersion : Integer.MAX_VALUE;
                        if (!(minSdkVersion <= Build.VERSION.SDK_INT)) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Returning here without a throw means every check passed.
                        return;
                    }
                }
                throw new IllegalArgumentException("Failed requirement.");
            }
            throw new IllegalArgumentException("Failed requirement.");
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final DownloadRequest validateUpdateInfo(MethodCall params) throws PackageManager.NameNotFoundException {
        // Each argument is required: a missing one throws NullPointerException at getClass, and a
        // wrong type throws ClassCastException. Numbers go through Number, so either Integer or
        // Long values are accepted.
        Object buildArg = params.argument("build");
        buildArg.getClass();
        long build = ((Number) buildArg).longValue();
        Object channelArg = params.argument("channel");
        channelArg.getClass();
        String channel = (String) channelArg;
        Object sha256Arg = params.argument("sha256");
        sha256Arg.getClass();
        String sha256 = (String) sha256Arg;
        Object sizeArg = params.argument("size");
        sizeArg.getClass();
        long size = ((Number) sizeArg).longValue();
        Object certificateArg = params.argument("certificate");
        certificateArg.getClass();
        String certificate = (String) certificateArg;
        Object minSdkArg = params.argument("minSdk");
        minSdkArg.getClass();
        int minSdk = ((Number) minSdkArg).intValue();
        final DownloadRequest downloadRequest = new DownloadRequest(build, channel, sha256, size, certificate, minSdk);
        // Accept only well-formed updates for this channel that are newer than the installed build
        if (1 <= build && build < 2100000001 && 1 <= size && size < 314572801) {
            Pattern sha256Pattern = Pattern.compile("[0-9a-f]{64}");
            // matches() requires the whole string to fit: exactly 64 characters, digits and
            // lowercase a to f only, so uppercase hex is rejected.
            if (sha256Pattern.matcher(sha256).matches()) {
                Pattern certificatePattern = Pattern.compile("[0-9a-f]{64}");
                if (certificatePattern.matcher(certificate).matches()) {
                    // getUpdateChannel throws for any channel other than PILOT or
                    // PRODUCTION, so no request matches in that case.
                    if (channel.equals(getUpdateChannel())) {
                        PackageInfo installedPackageInfo = getInstalledPackageInfo();
                        int sdkInt = Build.VERSION.SDK_INT;
                        // The build must be strictly newer than the installed version code.
                        // Example: with 41 installed, build 41 fails and 42 passes, provided
                        // minSdk is at most the device SDK.
                        if (build > (sdkInt >= 28 ? installedPackageInfo.getLongVersionCode() : installedPackageInfo.versionCode) && minSdk <= sdkInt) {
                            return downloadRequest;
                        }
                    }
                    // Reached when the channel, version or SDK check fails.
                    throw new IllegalArgumentException("Failed requirement.");
                }
            }
            // Reached when the certificate text is malformed.
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Reached when build or size is out of range, or the hash text is malformed.
        throw new IllegalArgumentException("Failed requirement.");
    }

    public final PackageInfo getInstalledPackageInfo() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = this.activity.getPackageManager();
        int i = Build.VERSION.SDK_INT;
        // Uses the same SDK-dependent flag as the archive lookup, so both PackageInfo objects fill
        // the same signer field.
        PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), i >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
        packageInfo.getClass();
        return packageInfo;
    }

    /**
     * Returns the channel from the app's meta-data. If it is missing or not PILOT or PRODUCTION,
     * it throws IllegalArgumentException.
     */
    public final String getUpdateChannel() throws PackageManager.NameNotFoundException {
        Context context = this.activity;
        BaseBundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // Both an absent meta-data bundle and a missing key yield null, which fails the check
        // below.
        String string = metaData != null ? metaData.getString("iconnect.update_channel") : null;
        if (!(StreamUtils.areEqual(string, "PILOT") || StreamUtils.areEqual(string, "PRODUCTION"))) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return string;
    }

    /**
     * Hashes each signer certificate with SHA-256 into a hex string and collects the results in a
     * set. It reads getApkContentsSigners on API 28 and up and the signatures array below that.
     * Missing signer data gives an empty set, which verifyDownloadedApk rejects.
     */
    public static Set getSigningCertHashes(PackageInfo packageInfo) throws IOException, NoSuchAlgorithmException {
        Signature[] contentsSigners;
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            contentsSigners = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
        } else {
            contentsSigners = packageInfo.signatures;
        }
        if (contentsSigners == null) {
            return EmptySet.INSTANCE;
        }
        ArrayList arrayList = new ArrayList(contentsSigners.length);
        for (Signature signature : contentsSigners) {
            byte[] byteArray = signature.toByteArray();
            byteArray.getClass();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(byteArray);
            digest.getClass();
            arrayList.add(HashUtils.joinToString(digest, "", new HexFormatter(5), 30));
        }
        return SignatureSetUtils.toSet(arrayList);
    }
}
