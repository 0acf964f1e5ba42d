/*
 * Runs one of three background jobs, chosen by the constructor used: a sync and upload attempt for
 * a ServiceHolder, opening the package installer for a finished update download, or handling an
 * activity result. That last job either writes pending export bytes to a chosen document or
 * shrinks a captured photo to JPEG. The four Object fields are shared slots whose types depend on
 * the job, and run casts them back by code. The activity-result job posts its outcome to the
 * activity's UI thread, the download job reports through its MethodResult, and the sync job always
 * runs its finish callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

public final class BackgroundTask
        implements Runnable {
    /**
     * Holds the request code for job 0, the download generation for job 1 and the attempt number
     * for job 2.
     */
    public final int kind;
    /**
     * The EvidenceHandler for job 0, the download MethodResult for job 1 and the UploadTarget for
     * job 2.
     */
    public final Object request;
    /**
     * The result listener for job 0, the downloaded File for job 1 and the finish Runnable for job
     * 2.
     */
    public final Object callback;
    /**
     * The returned Intent for job 0, the UpdateDownloader for job 1 and the ServiceHolder for job
     * 2.
     */
    public final Object payload;
    // selects which of the three jobs run() performs
    public final int code;

    public BackgroundTask(int requestCode, Intent intent, EvidenceHandler helper, MethodResult result) {
        this.code = 0;
        this.kind = requestCode;
        this.payload = intent;
        this.request = helper;
        this.callback = result;
    }

    public BackgroundTask(ServiceHolder holder, UploadTarget target, int attempt, Runnable runnable) {
        this.code = 2;
        this.payload = holder;
        this.request = target;
        this.kind = attempt;
        this.callback = runnable;
    }

    public BackgroundTask(UpdateDownloader updateDownloader, int generation, MethodResult downloadCallback, File file) {
        this.code = 1;
        this.payload = updateDownloader;
        this.kind = generation;
        this.request = downloadCallback;
        this.callback = file;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 2: {
                ServiceHolder holder = (ServiceHolder) this.payload;
                UploadTarget target = (UploadTarget) this.request;
                int attempt = this.kind;
                Runnable onFinished = (Runnable) this.callback;
                SyncRunner syncRunner = (SyncRunner) holder.syncRunner;
                try {
                    SyncRunner eventStore = (SyncRunner) holder.eventStore;
                    // The cleanup runs through the sync runner before connectivity is checked. If
                    // it or any later step in the try throws SyncFailedException, the retry
                    // scheduler gets the next attempt number, so attempt 2 is rescheduled as 3.
                    syncRunner.runSynchronized(new CleanupTask(eventStore, 1));
                    // A null NetworkInfo means there is no active network, and it is treated the
                    // same as a network that is not connected.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) holder.context.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // Returning from inside the try still passes through finally, so the
                        // finish callback also runs after the upload.
                        holder.upload(target, attempt);
                        return;
                    }
                    // offline: leave the work for a later attempt
                    syncRunner.runSynchronized(new RetryTask(holder, target, attempt));
                }
                catch (SyncFailedException e) {
                    ((RetryScheduler) holder.retryScheduler).schedule(target, attempt + 1, false);
                }
                finally {
                    // Runs on every exit from the try, including the retry task, the scheduled
                    // retry and an uncaught exception, so the finish callback is never skipped.
                    onFinished.run();
                }
                return;
            }
            case 1: {
                UpdateDownloader updateDownloader = (UpdateDownloader) this.payload;
                int generation = this.kind;
                MethodResult downloadCallback = (MethodResult) this.request;
                File file = (File) this.callback;
                // only the latest, not cancelled download may launch the installer
                if (updateDownloader.counter.get() == generation && !updateDownloader.cancelled) {
                    // The listener is cleared before the install attempt, so it is dropped whether
                    // or not the installer opens.
                    updateDownloader.listener = null;
                    try {
                        // A false value, or a null one that fails to unbox, throws inside the try
                        // and ends as the INSTALL error.
                        if (!(Boolean) updateDownloader.activityUsable.get()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // Android 8+ requires the user to allow installs from this app first
                        if (Build.VERSION.SDK_INT >= 26 && !updateDownloader.activity.getPackageManager().canRequestPackageInstalls()) {
                            // The callback reports permission after opening the settings screen;
                            // this job does not retry the install once the user allows it.
                            updateDownloader.activity.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                                    Uri.parse("package:" + updateDownloader.activity.getPackageName())));
                            downloadCallback.success("permission");
                            return;
                        }
                        Context context = updateDownloader.activity;
                        // The file must sit under a path configured for the provider with this
                        // authority; otherwise getUriForFile throws and the caller receives the
                        // INSTALL error.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updates", file);
                        // The read grant gives the installer access to the content URI; the ClipData
                        // below carries the same URI for that grant.
                        Intent intent = new Intent("android.intent.action.VIEW")
                                .setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setClipData(ClipData.newRawUri("Actualizaci\u00f3n Acme Courier", uri));
                        updateDownloader.activity.startActivity(intent);
                        downloadCallback.success("installer");
                    }
                    catch (Exception e) {
                        // Catches failures from the requirement check, the provider lookup and
                        // startActivity alike, so the callback gets either a success or this
                        // error.
                        downloadCallback.error("INSTALL", "No se pudo abrir la instalaci\u00f3n", null);
                    }
                }
                // A stale or cancelled download reaches this point without calling
                // downloadCallback at all.
                return;
            }
            case 0: {
                int requestCode = this.kind;
                Intent intent = (Intent) this.payload;
                EvidenceHandler helper = (EvidenceHandler) this.request;
                MethodResult listener = (MethodResult) this.callback;
                try {
                    // 7302: the returned Intent names the document the pending data is written to
                    if (requestCode == 7302) {
                        // Each missing piece (the Intent, the data URI, the pending bytes or the
                        // output stream) throws and falls through to the failure notice at the
                        // end.
                        if (intent == null) {
                            throw new IllegalArgumentException();
                        }
                        Uri data = intent.getData();
                        if (data == null) {
                            throw new IllegalArgumentException();
                        }
                        byte[] bytes = helper.exportBytes;
                        Activity activity = helper.activity;
                        if (bytes == null) {
                            throw new IllegalArgumentException();
                        }
                        // Mode wt opens for writing and truncates, so a longer earlier document
                        // leaves no old bytes after the new data.
                        OutputStream stream = activity.getContentResolver().openOutputStream(data, "wt");
                        if (stream == null) {
                            throw new IllegalArgumentException();
                        }
                        try {
                            stream.write(bytes);
                        }
                        catch (Throwable t) {
                            // On a write failure the stream is closed with the failure attached,
                            // and the failure is then rethrown to the outer catch; on success the
                            // stream is closed normally below.
                            StreamUtils.closeWithCause(stream, t);
                            throw t;
                        }
                        stream.close();
                        // Success is reported on the UI thread, and the return skips the failure
                        // notice.
                        activity.runOnUiThread(new UiTask(4, helper, listener));
                        return;
                    } else {
                        // Any request code other than 7302 is treated as a photo result; the
                        // Intent is not used, and the photo comes from helper.photoFile.
                        File file = helper.photoFile;
                        if (file == null) {
                            throw new IllegalArgumentException();
                        }
                        // reject files larger than 25 MiB
                        if (file.length() > 26214400L) {
                            throw new IllegalArgumentException();
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // This pass reads only the image size and allocates no pixels; a file the
                        // decoder cannot read leaves a non-positive width and is rejected.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        // The product is computed as a long, so that 50000 by 50000, for example,
                        // gives 2,500,000,000 and is rejected instead of overflowing int.
                        if (options.outWidth <= 0 || options.outHeight <= 0
                                || (long) options.outWidth * options.outHeight > 100000000L) {
                            throw new IllegalArgumentException();
                        }
                        // halve the decoded size until both sides are at most 1600 px
                        int sampleSize = 1;
                        // For a 4000 by 3000 image, 4000 exceeds 1600, so the size becomes 2. That
                        // gives 2000, still too wide, so the size becomes 4, which gives 1000 by
                        // 750 and stops the loop.
                        while (options.outWidth / sampleSize > 1600 || options.outHeight / sampleSize > 1600) {
                            sampleSize *= 2;
                        }
                        String absolutePath = file.getAbsolutePath();
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = sampleSize;
                        // The full decode can still fail and return null, which is rejected like
                        // the other errors.
                        Bitmap decoded = BitmapFactory.decodeFile(absolutePath, decodeOptions);
                        if (decoded == null) {
                            throw new IllegalArgumentException();
                        }
                        // A missing orientation tag reads as 1, and 1 or any value outside 2 to 8
                        // keeps the identity matrix.
                        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
                        Matrix matrix = new Matrix();
                        switch (orientation) {
                            case 2: {
                                matrix.postScale(-1.0f, 1.0f);
                                break;
                            }
                            case 3: {
                                matrix.postRotate(180.0f);
                                break;
                            }
                            case 4: {
                                matrix.postScale(1.0f, -1.0f);
                                break;
                            }
                            case 5: {
                                // For values 5 and 7 the matrix rotates first and then mirrors
                                // horizontally, because postScale applies after the rotation.
                                matrix.postRotate(90.0f);
                                matrix.postScale(-1.0f, 1.0f);
                                break;
                            }
                            case 6: {
                                matrix.postRotate(90.0f);
                                break;
                            }
                            case 7: {
                                matrix.postRotate(270.0f);
                                matrix.postScale(-1.0f, 1.0f);
                                break;
                            }
                            case 8: {
                                matrix.postRotate(270.0f);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        // With the identity matrix createBitmap may return decoded itself, which
                        // is why the cleanup below compares references before recycling.
                        Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // lower the JPEG quality step by step until the result fits in 512 KiB
                        int quality = 85;
                        // At most qualities 85, 75, 65, 55, 45 and 35 are tried. If 85 gives 600
                        // KiB and 75 gives 500 KiB, the loop stops with the 75 result, with
                        // quality already lowered to 65.
                        do {
                            stream.reset();
                            rotated.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                            quality -= 10;
                        } while (stream.size() > 524288 && quality >= 35);
                        byte[] bytes = stream.toByteArray();
                        if (rotated != decoded) {
                            rotated.recycle();
                        }
                        decoded.recycle();
                        // Reached when even quality 35 stays above 512 KiB; the photo is then
                        // rejected through the failure notice.
                        if (bytes.length > 524288) {
                            throw new IllegalArgumentException();
                        }
                        // Success hands the JPEG bytes to the UI thread and returns before the
                        // failure notice.
                        helper.activity.runOnUiThread(new UiDataTask(helper, listener, bytes, 3));
                        return;
                    }
                }
                catch (Exception e) {
                    // any failure is reported below
                }
                // Reached only after an exception, since both success branches return earlier.
                helper.activity.runOnUiThread(new UiNoticeTask(3, helper));
                return;
            }
        }
    }
}
