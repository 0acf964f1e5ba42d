/*
 * Downloads or verifies an update APK on a worker thread and reports the outcome on the activity's
 * UI thread. The constructor used fixes the mode. Given a bearer token, run fetches the build over
 * HTTPS into a per-session part file, checks its size, verifies it and renames it to a name built
 * from the SHA-256. Given a file, run only verifies that file. During a download,
 * downloader.counter and downloader.cancelled are rechecked against sessionId, so a newer session
 * or a cancel stops the work; downloader.connection and downloader.progress expose the transfer
 * while it runs.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

public final class ApkDownloadTask implements Runnable {
    /**
     * Selects the branch in run: 0, set by the token constructor, downloads; 1, set by the file
     * constructor, only verifies.
     */
    public final int kind;
    public final UpdateDownloader downloader;
    /**
     * Holds the bearer token String in download mode or the File to verify in verify mode; run
     * casts it according to kind.
     */
    public final Object payload;
    public final DownloadRequest request;
    /**
     * Matched against downloader.counter; once the counter no longer equals this value, the
     * download aborts at its next check.
     */
    public final int sessionId;
    public final MethodResult callback;

    public ApkDownloadTask(UpdateDownloader updateDownloader, DownloadRequest downloadRequest, int sessionId, String token, MethodResult downloadCallback) {
        this.kind = 0;
        this.downloader = updateDownloader;
        this.request = downloadRequest;
        this.sessionId = sessionId;
        this.payload = token;
        this.callback = downloadCallback;
    }

    @Override
    public final void run() {
        int index = 0;
        int kind = this.kind;
        UpdateDownloader updateDownloader = this.downloader;
        DownloadRequest request = this.request;
        int sessionId = this.sessionId;
        MethodResult downloadCallback = this.callback;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                String token = (String) payload;
                // The final name comes from the expected hash, so an earlier complete download for
                // the same request is found and reused if it still verifies. The part file name
                // differs for each session.
                File file = new File(updateDownloader.updatesDir, request.sha256.concat(".apk"));
                File partFile = new File(updateDownloader.updatesDir, "download-" + sessionId + ".part");
                try {
                    if (file.exists()) {
                        try {
                            // A cached file that fails verification is deleted, so the download
                            // below runs instead of reusing it.
                            updateDownloader.verifyDownloadedApk(file, request);
                        } catch (Exception e) {
                            file.delete();
                        }
                    }
                    if (!file.exists()) {
                        // Remove any previously downloaded APKs before fetching a new one
                        File[] listFiles = updateDownloader.updatesDir.listFiles();
                        if (listFiles != null) {
                            ArrayList apkFiles = new ArrayList();
                            int length = listFiles.length;
                            while (index < length) {
                                File candidate = listFiles[index];
                                index++;
                                // Removes every APK left in the directory; the target file is
                                // absent at this point and the part file ends in .part, so neither
                                // is affected.
                                if (FileUtils.getExtension(candidate).equals("apk")) {
                                    apkFiles.add(candidate);
                                }
                            }
                            Iterator it = apkFiles.iterator();
                            while (it.hasNext()) {
                                ((File) it.next()).delete();
                            }
                        }
                        // Require the download size plus 16 MiB of free space
                        if (updateDownloader.updatesDir.getUsableSpace() <= request.size + 16777216) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // A system property can override the base address; channel and build then
                        // form the path, which ends in /apk.
                        StringBuilder sb = new StringBuilder(System.getProperty("iconnect.updates.url", "https://updates.example/delivery-api/v1/app-updates/android/"));
                        sb.append(request.channel);
                        sb.append("/");
                        sb.append(request.build);
                        sb.append("/apk");
                        URLConnection openConnection = new URL(sb.toString()).openConnection();
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) openConnection;
                        // Publishing the connection lets other code reach the request while it is
                        // in flight; both exit paths below set it back to null.
                        updateDownloader.connection = httpsURLConnection;
                        // With redirects disabled, a 3xx reply fails the 200 check instead of
                        // being followed.
                        httpsURLConnection.setInstanceFollowRedirects(false);
                        httpsURLConnection.setConnectTimeout(20000);
                        httpsURLConnection.setReadTimeout(30000);
                        httpsURLConnection.setRequestProperty("Authorization", "Bearer " + token);
                        // Requesting identity encoding keeps Content-Length equal to the number of
                        // body bytes, which is compared with request.size.
                        httpsURLConnection.setRequestProperty("Accept-Encoding", "identity");
                        try {
                            // getResponseCode below sends the request, so a stale or cancelled
                            // session is rejected before the request goes out.
                            if (updateDownloader.counter.get() != sessionId || updateDownloader.cancelled) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // Any status other than 200, or a declared length that differs from
                            // the expected size, fails before a single byte is written.
                            if (httpsURLConnection.getResponseCode() != 200 || httpsURLConnection.getContentLengthLong() != request.size) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            InputStream inputStream = httpsURLConnection.getInputStream();
                            long total = 0;
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                                try {
                                    byte[] buffer = new byte[65536];
                                    while (true) {
                                        // Checked before each read of up to 64 KiB, so a cancel or
                                        // a new session ends the transfer within one buffer.
                                        if (updateDownloader.counter.get() != sessionId || updateDownloader.cancelled) {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                        int read = inputStream.read(buffer);
                                        if (read < 0) {
                                            break;
                                        }
                                        // A body longer than declared is rejected: with size 1,000
                                        // and 960 bytes written, a 64-byte read makes 1,024 and
                                        // throws.
                                        long newTotal = total + read;
                                        if (newTotal <= request.size) {
                                            fileOutputStream.write(buffer, 0, read);
                                            // Progress is the written fraction of the expected
                                            // size; for example, 250,000 of 1,000,000 bytes gives
                                            // 0.25.
                                            updateDownloader.progress = (double) newTotal / request.size;
                                            total = newTotal;
                                        } else {
                                            throw new IllegalArgumentException("Failed requirement.");
                                        }
                                    }
                                    // Syncing to storage before the close and rename means the
                                    // renamed file's bytes are on disk.
                                    fileOutputStream.getFD().sync();
                                } catch (Throwable error) {
                                    try {
                                        throw error;
                                    } catch (Throwable thrown) {
                                        // On failure, the output stream is closed through
                                        // StreamUtils.closeWithCause with the error and the
                                        // original throwable is rethrown; the input stream is
                                        // handled the same way below.
                                        StreamUtils.closeWithCause(fileOutputStream, error);
                                        throw thrown;
                                    }
                                }
                                fileOutputStream.close();
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable thrown) {
                                    StreamUtils.closeWithCause(inputStream, error);
                                    throw thrown;
                                }
                            }
                            inputStream.close();
                            // A stream that ends early leaves total below size and is rejected
                            // here.
                            if (total != request.size) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // Verification runs on the part file, so on this path only content
                            // that passed receives the final name.
                            updateDownloader.verifyDownloadedApk(partFile, request);
                            if (updateDownloader.counter.get() != sessionId || updateDownloader.cancelled) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            // renameTo signals failure by returning false rather than throwing,
                            // hence the explicit check.
                            if (!partFile.renameTo(file)) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                        } catch (Throwable error) {
                            // Any failure disconnects and clears the shared connection, then
                            // rethrows to the outer handler, which deletes the part file.
                            httpsURLConnection.disconnect();
                            updateDownloader.connection = null;
                            throw error;
                        }
                        httpsURLConnection.disconnect();
                        updateDownloader.connection = null;
                    }
                    // This check also covers the cached-file path, so a session that is stale by
                    // this point posts code 0 instead.
                    if (updateDownloader.counter.get() != sessionId || updateDownloader.cancelled) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Posts DownloadResultTask with code 2 once the verified APK sits at its final
                    // name.
                    updateDownloader.activity.runOnUiThread(new DownloadResultTask(updateDownloader, sessionId, downloadCallback, 2));
                } catch (Exception e) {
                    // Any Exception, including a failed session check, removes the part file and
                    // posts code 0.
                    partFile.delete();
                    updateDownloader.activity.runOnUiThread(new DownloadResultTask(updateDownloader, sessionId, downloadCallback, 0));
                }
                break;
            // Verify mode has no session check: a file that passes goes to BackgroundTask, and one
            // that fails goes to DownloadResultTask with code 1.
            default:
                Activity activity = updateDownloader.activity;
                File apkFile = (File) payload;
                try {
                    updateDownloader.verifyDownloadedApk(apkFile, request);
                    activity.runOnUiThread(new BackgroundTask(updateDownloader, sessionId, downloadCallback, apkFile));
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new DownloadResultTask(updateDownloader, sessionId, downloadCallback, 1));
                    return;
                }
        }
    }

    public ApkDownloadTask(UpdateDownloader updateDownloader, File file, DownloadRequest downloadRequest, int sessionId, MethodResult downloadCallback) {
        this.kind = 1;
        this.downloader = updateDownloader;
        this.payload = file;
        this.request = downloadRequest;
        this.sessionId = sessionId;
        this.callback = downloadCallback;
    }
}
