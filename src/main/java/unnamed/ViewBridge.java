/*
 * Implements many unrelated callback interfaces in one class: each instance holds a kind number
 * and a target, and every method casts target to the type its branch needs. Methods with a switch
 * choose a branch by kind, with a default branch for any other value; the remaining methods ignore
 * kind. The branches cover location callbacks, upkeep of an SQLite event store, a gzip JSON POST
 * over HttpURLConnection, task completion handling, PNG snapshots, method-channel handlers for
 * photo capture, JSON export, PIN and biometric unlock and app updates, a token retry, and
 * key-event replies. Callers must pair each kind with a target of the matching class, or the cast
 * throws ClassCastException when the method runs.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared callback implementation; {@code kind} selects which behaviour applies to {@code target}.
 */
public final class ViewBridge implements ViewFilter, ValueConsumer, Operation, FailureListener, CompletionListener,
        CallHandler, TaskFollowUp, EventHandler, ReplyHandler {
    /**
     * Selects the branch in run, accept, onComplete and onMethodCall; isInstanceOfAny, onFailure,
     * send, onSnapshot, onFidResult, handleEvent and onMessage ignore it.
     */
    public final int kind;
    /**
     * Cast on each call to the type the current method and kind expect, so a mismatch surfaces as
     * ClassCastException at call time rather than at construction.
     */
    public final Object target;

    public ViewBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isInstanceOfAny(View view) {
        Class<?>[] classArray = (Class<?>[])target;
        for (Class<?> clazz : classArray) {
            if (clazz.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 6: {
                LocationRequester requester = (LocationRequester) target;
                requester.startUpdates(requester.request);
                return;
            }
            default:
                ((PositionCallback) target).onPosition((Location) obj);
                return;
        }
    }

    @Override
    public Object run() {
        switch (kind) {
            case 16: {
                EventStore store = (EventStore) ((StoreOwner) target).store;
                SQLiteDatabase database = store.getDatabase();
                // Both statements commit together: if either throws, setTransactionSuccessful is
                // skipped and endTransaction in the finally block rolls the delete back.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock reading is appended to the SQL text as a number literal, so a
                    // reading of 1700 produces last_metrics_upload_ms=1700.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                UploadScheduler uploader = (UploadScheduler) target;
                // Each target returned for StoreQuery(6) is passed to schedule with 1 and false;
                // an empty result schedules nothing.
                for (UploadTarget context : (Iterable<UploadTarget>) ((EventStore) uploader.store).query(new StoreQuery(6))) {
                    ((RetryScheduler) uploader.scheduler).schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        PositionCallback positionCallback = (PositionCallback) target;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        positionCallback.onError(2);
    }

    /**
     * Posts the request body as gzip-compressed JSON and maps the outcome to an HttpResult of
     * status, optional redirect URL and next-request delay. Connection failures while writing
     * become 500, and encoding or other write I/O failures become 400. Errors from reading the
     * status or the response body are not caught and propagate to the caller.
     */
    public HttpResult send(TransportRequest request) throws IOException {
        TransportBackend backend = (TransportBackend) target;
        URL url = (URL) request.url;
        String tag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
        // The connect timeout is fixed at 30000 ms; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here, so 301, 302 and 307 reach the status check below and
        // return their Location for the caller to act on.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // Content-Encoding gzip declares the compressed body written below; Accept-Encoding lets
        // the server compress its reply, which the reading code checks for.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API-key header is added only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            // The nested try/catch blocks close the gzip stream and then the connection stream, in
            // reverse order of opening, attaching any close failure to the original error as
            // suppressed.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    DataEncoder encoder = backend.encoder;
                    BatchRequest batch = (BatchRequest) request.body;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    EncoderConfig config = (EncoderConfig) encoder.config;
                    // Serialises the batch to JSON with the configuration's object encoders, value
                    // encoders, fallback encoder and null-handling flag.
                    JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders,
                            config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    context.add(batch);
                    context.finish();
                    // Flushing the buffered writer pushes its pending text into the gzip stream
                    // before close writes the gzip trailer; without it buffered JSON would be
                    // lost.
                    context.writer.flush();
                } catch (Throwable encodeError) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                gzipStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the IOException branch to be reported as 500 rather than 400.
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResult(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResult(400, null, 0L);
        }
        // An IOException from getResponseCode is outside the try and leaves send.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A redirect returns its Location header as the result URL; new URL throws
        // MalformedURLException if that header is absent or malformed.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new HttpResult(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        } else if (responseCode != 200) {
            return new HttpResult(responseCode, null, 0L);
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            HttpResult result;
            try {
                // The reply is unzipped only when its Content-Encoding header is exactly gzip;
                // otherwise the raw stream is parsed.
                InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only nextRequestMillis is kept from the parsed body; the status on this path
                    // is always 200.
                    result = new HttpResult(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestMillis);
                } catch (Throwable readError) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }
                    throw readError;
                }
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return result;
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        switch (kind) {
            case 3: {
                AwaitContinuation continuation = (AwaitContinuation) this.target;
                if (task.isSuccessful()) {
                    continuation.resumeWith(new Outcome(task.getResult()));
                } else {
                    Exception error = task.getException();
                    // A failed task with no exception still resumes the continuation with a
                    // failure, built from a generic Unknown error exception.
                    Exception failure = error == null ? new Exception("Unknown error") : error;
                    continuation.resumeWith(new Outcome(new Failure(failure)));
                }
                break;
            }
            case 5: {
                CallbackHolder holder = (CallbackHolder) this.target;
                MethodResult callback = (MethodResult) holder.callback;
                if (!task.isSuccessful()) {
                    // A failed task and a successful task with a null response both answer error
                    // code 3 with its message.
                    callback.error(ErrorCodes.code(3), ErrorCodes.message(3), null);
                } else {
                    SettingsResponse response = (SettingsResponse) task.getResult();
                    if (response != null) {
                        LocationStates states = response.result.states;
                        // Null states count as neither provider usable, so success is false; if
                        // either GPS or network is usable the answer is true.
                        boolean gpsUsable = states != null && states.gpsUsable;
                        boolean networkUsable = states != null && states.networkUsable;
                        callback.success(gpsUsable || networkUsable);
                    } else {
                        callback.error(ErrorCodes.code(3), ErrorCodes.message(3), null);
                    }
                }
                break;
            }
            case 18: {
                ResultHelpers.handleIntent((Intent) target);
                break;
            }
            case 19: {
                PendingOperation operation = (PendingOperation) this.target;
                operation.completer.complete(null);
                break;
            }
            default: {
                ScheduledFuture scheduledFuture = (ScheduledFuture) target;
                // cancel(false) does not interrupt a task that is already running.
                scheduledFuture.cancel(false);
                break;
            }
        }
    }

    /**
     * A non-null bitmap is compressed to PNG bytes that resume the continuation; a null bitmap
     * fails it with a snapshot error instead.
     */
    public void onSnapshot(Bitmap bitmap) {
        AwaitContinuation continuation = (AwaitContinuation) this.target;
        if (bitmap == null) {
            ResultHelpers.fail(continuation, new PlatformError("Snapshot failure", "Unable to take snapshot", null));
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The bitmap is recycled only after compress and toByteArray are done with its pixels,
            // and must not be used afterwards.
            bitmap.recycle();
            continuation.resumeWith(new Outcome(byteArray));
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult callback) {
        switch (kind) {
            case 2: {
                EvidenceHandler handler = (EvidenceHandler) target;
                MethodResult pending = handler.pendingResult;
                Activity activity = handler.activity;
                // Only one capture or export may wait for a result at a time. A pending result, or
                // an activity that is no longer usable, answers BUSY.
                if (pending != null || !((Boolean) handler.activityUsable.get()).booleanValue()) {
                    callback.error("BUSY", "Acción no disponible", null);
                } else {
                    String method = (String) call.method;
                    if (method.equals("capture")) {
                        // The callback is stored before the try, so failPending sees it as pending
                        // if creating the file or starting the camera throws.
                        handler.pendingResult = callback;
                        try {
                            // A unique delivery-*.jpg temp file is created in the cache's
                            // delivery-evidence folder; if createTempFile throws, the catch below
                            // handles it.
                            File photoFile = File.createTempFile("delivery-", ".jpg", new File(activity.getCacheDir(), "delivery-evidence"));
                            StringBuilder authority = new StringBuilder();
                            authority.append(activity.getPackageName());
                            authority.append(".evidence");
                            // The authority is the package name plus .evidence; getUriForFile
                            // throws unless a FileProvider with that authority covers the file.
                            Uri photoUri = FileProvider.getUriForFile(activity, authority.toString(), photoFile);
                            // The file and URI are kept on the handler together with the pending
                            // callback; 7301 is the request code this capture's result will carry.
                            handler.photoFile = photoFile;
                            handler.photoUri = photoUri;
                            handler.pendingResult = callback;
                            // Both read and write URI permission are granted, so the camera app
                            // can write the photo to photoUri.
                            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", photoUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // Setting the URI as clip data makes the read and write grant flags
                            // apply to it.
                            captureIntent.setClipData(ClipData.newRawUri("Entrega", photoUri));
                            activity.startActivityForResult(captureIntent, 7301);
                        } catch (Exception e) {
                            handler.failPending();
                        }
                    } else if (method.equals("exportJson")) {
                        // A missing json argument falls through to the SIZE error, as does JSON
                        // over 8388608 bytes.
                        String json = (String) call.argument("json");
                        if (json != null) {
                            Charset charset = Encodings.DEFAULT;
                            byte[] bytes = json.getBytes(charset);
                            // The limit applies to the encoded bytes, not the character count, so
                            // a multibyte character counts more than once.
                            if (bytes.length <= 8388608) {
                                String fileName = "iConnect-mis-datos.json";
                                try {
                                    byte[] exportBytes = json.getBytes(charset);
                                    handler.exportBytes = exportBytes;
                                    handler.pendingResult = callback;
                                    // CREATE_DOCUMENT lets the user choose where to save; OPENABLE
                                    // restricts the choice to documents that can be opened as
                                    // streams, and the title suggests the file name. 7302 is this
                                    // export's request code.
                                    Intent exportIntent = new Intent("android.intent.action.CREATE_DOCUMENT");
                                    exportIntent.addCategory("android.intent.category.OPENABLE");
                                    exportIntent.setType("application/json");
                                    exportIntent.putExtra("android.intent.extra.TITLE", fileName);
                                    activity.startActivityForResult(exportIntent, 7302);
                                    // Returning here skips the SIZE error below, which only the
                                    // null and size checks reach.
                                    return;
                                } catch (Exception e) {
                                    handler.failPending();
                                    return;
                                }
                            }
                        }
                        callback.error("SIZE", "Exportación demasiado grande", null);
                    } else {
                        // Any other method name answers notImplemented.
                        callback.notImplemented();
                    }
                }
                return;
            }
            case 14: {
                BiometricUnlock unlock = (BiometricUnlock) this.target;
                String method = (String) call.method;

                // Dispatch is by the method name's hash code, with each case confirmed by equals;
                // a name that only matches a hash breaks out to notImplemented below.
                switch (method.hashCode()) {
                    case -1367724422: {
                        if (!method.equals("cancel")) break;
                        // Once unlock.cancel returns, the call answers success with null.
                        unlock.cancel();
                        callback.success(null);
                        return;
                    }
                    case -1335275737: {
                        if (!method.equals("derive")) break;
                        Object pinArg = call.argument("pin");
                        String pin = null;
                        // A non-string pin or salt becomes null and fails the check below just
                        // like a missing one.
                        if (pinArg instanceof String) {
                            pin = (String) pinArg;
                        }
                        Object saltArg = call.argument("salt");
                        String salt = null;
                        if (saltArg instanceof String) {
                            salt = (String) saltArg;
                        }
                        // The PIN must be exactly six digits and the salt exactly 32 lowercase hex
                        // characters. These checks, the disposed flag and activityUsable all answer the
                        // same "invalid" error when they fail.
                        if (!unlock.disposed && (Boolean) unlock.activityUsable.get() && pin != null && salt != null) {
                            // Examples: pin 123456 passes, while 12345 or 12a456 fails; a salt
                            // with uppercase hex digits or only 31 characters also fails.
                            Pattern pattern = Pattern.compile("[0-9]{6}");
                            if (pattern.matcher(pin).matches()) {
                                Pattern saltPattern = Pattern.compile("[a-f0-9]{32}");
                                if (saltPattern.matcher(salt).matches()) {
                                    // On success the derivation runs on the unlock executor, which
                                    // receives the callback; this method answers nothing further.
                                    unlock.executor.execute(new PinDeriveTask(salt, pin, unlock, callback));
                                    return;
                                }
                            }
                        }
                        callback.error("invalid", "No se pudo verificar el PIN.", null);
                        return;
                    }
                    case 220695736: {
                        if (!method.equals("biometric")) break;

                        Object arg = call.argument("owner");
                        String owner;
                        if (arg instanceof String) {
                            owner = (String) arg;
                        } else {
                            owner = null;
                        }
                        if (owner != null) {
                            // Owner must be 1 to 16 digits without a leading zero: 42 passes,
                            // while 042 and a 17-digit string fail. The owner becomes the key
                            // alias suffix.
                            Pattern pattern = Pattern.compile("[1-9][0-9]{0,15}");
                            if (pattern.matcher(owner).matches()) {
                                // enroll is true only when areEqual reports the argument equal to
                                // Boolean.TRUE; absent or false means using the existing key.
                                boolean enroll = StreamUtils.areEqual(call.argument("enroll"), Boolean.TRUE);
                                Activity activity = unlock.activity;
                                // Requires API 30 or later, not disposed, activityUsable true and no
                                // prompt already pending. Otherwise the call answers false rather
                                // than an error.
                                if (Build.VERSION.SDK_INT >= 30 && !unlock.disposed && (Boolean) unlock.activityUsable.get() && unlock.pendingResult == null) {
                                    // Any non-zero status from canAuthenticate answers false
                                    // before any key work.
                                    if (BiometricCompat.canAuthenticate(activity.getSystemService(BiometricManager.class)) != 0) {
                                        callback.success(Boolean.FALSE);
                                        return;
                                    }
                                    try {
                                        // Each owner gets its own alias: the fixed prefix followed
                                        // by the owner digits.
                                        String alias = "iconnect.unlock.bio.".concat(owner);
                                        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                                        // load(null) initialises the Android key store before
                                        // aliases can be queried.
                                        keyStore.load(null);
                                        if (enroll) {
                                            // Enrolling replaces any existing key for this owner
                                            // with a freshly generated one.
                                            if (keyStore.containsAlias(alias)) {
                                                keyStore.deleteEntry(alias);
                                            }
                                            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                                            // The generated AES key can only encrypt, uses GCM
                                            // without padding, requires user authentication, and
                                            // is invalidated when new biometrics are enrolled.
                                            keyGenerator.init(BiometricCompat.configureKeySpec(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT)
                                                    .setBlockModes("GCM").setEncryptionPaddings("NoPadding")
                                                    .setUserAuthenticationRequired(true))
                                                    .setInvalidatedByBiometricEnrollment(true).build());
                                            keyGenerator.generateKey();
                                        }
                                        Key key = keyStore.getKey(alias, null);
                                        // If no key exists for the alias, getKey returns null and
                                        // the call answers false; this is the outcome for an owner
                                        // who was never enrolled.
                                        SecretKey secretKey = (key instanceof SecretKey) ? (SecretKey) key : null;
                                        if (secretKey == null) {
                                            callback.success(Boolean.FALSE);
                                            return;
                                        }
                                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                        // The cipher is initialised for encryption
                                        // before the prompt so the prompt can authenticate it as a
                                        // CryptoObject. A key invalidated by enrollment makes init
                                        // throw, which the catch answers with false.
                                        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                                        // The session number goes up by one, for example from 4 to
                                        // 5, and is passed to both the dismiss listener and the
                                        // auth callback, tying them to this prompt.
                                        int sessionId = unlock.session + 1;
                                        unlock.session = sessionId;
                                        CancellationSignal signal = unlock.cancellationSignal = new CancellationSignal();
                                        // pendingResult is set before the prompt is built so the
                                        // catch can answer it if building or authenticate throws;
                                        // until it is cleared, a new biometric call fails the
                                        // pending check and answers false.
                                        unlock.pendingResult = callback;
                                        PromptCompat.beginPrompt();
                                        BiometricPrompt prompt = PromptCompat.withNegativeAction(BiometricCompat.applyAuthenticators(
                                                PromptCompat.applyDefaults(PromptCompat.newBuilder(activity)
                                                        .setTitle(enroll ? "Activar biometría" : "Desbloquear iConnect"))),
                                                activity.getMainExecutor(), new PromptDismissListener(unlock, sessionId)).build();
                                        PromptCompat.beginAuthentication();
                                        // The prompt authenticates the initialised cipher as a
                                        // crypto object and can be cancelled through the stored
                                        // signal.
                                        prompt.authenticate(PromptCompat.cryptoObject(cipher), signal, activity.getMainExecutor(),
                                                new UnlockAuthCallback(unlock, sessionId));
                                        return;
                                    } catch (Exception ex) {
                                        // Clears the pending state and answers false once: through
                                        // the stored callback if it was set, otherwise through
                                        // this call's callback.
                                        MethodResult pending = unlock.pendingResult;
                                        unlock.pendingResult = null;
                                        unlock.cancellationSignal = null;
                                        if (pending != null) {
                                            pending.success(Boolean.FALSE);
                                            return;
                                        }
                                        callback.success(Boolean.FALSE);
                                        return;
                                    }
                                }
                                // An API below 30, a disposed unlock, an unusable activity or an
                                // already pending prompt all answer false.
                                callback.success(Boolean.FALSE);
                                return;
                            }
                        }
                        // A missing, non-string or malformed owner also answers false rather than
                        // an error.
                        callback.success(Boolean.FALSE);
                        return;
                    }
                }
                callback.notImplemented();
                return;
            }
            default: {
                UpdateDownloader updateDownloader = (UpdateDownloader) this.target;
                // Every exception in this branch, including the Failed requirement checks, is
                // turned into one UPDATE error by the catch at the end.
                try {
                    String method = (String) call.method;
                    switch (method.hashCode()) {
                        case -1367724422:
                            if (method.equals("cancel")) {
                                // Incrementing the counter changes the current request number, so
                                // it no longer equals the id a running task was started with.
                                updateDownloader.counter.incrementAndGet();
                                HttpURLConnection httpURLConnection = updateDownloader.connection;
                                if (httpURLConnection != null) {
                                    // Disconnects the active connection, if there is one.
                                    httpURLConnection.disconnect();
                                }
                                // The waiting download callback is taken and cleared before it is
                                // answered CANCELLED; the cancel call itself then answers success
                                // with null.
                                MethodResult downloadCallback = updateDownloader.listener;
                                updateDownloader.listener = null;
                                if (downloadCallback != null) {
                                    downloadCallback.error("CANCELLED", "Acción cancelada", null);
                                }
                                callback.success(null);
                                return;
                            }
                            break;
                        case -1001078227:
                            if (method.equals("progress")) {
                                callback.success(updateDownloader.progress);
                                return;
                            }
                            break;
                        case 29046650:
                            if (method.equals("installed")) {
                                PackageInfo info = updateDownloader.getInstalledPackageInfo();
                                int sdk = Build.VERSION.SDK_INT;
                                // API 28 and later report the long version code; older releases
                                // widen the int versionCode.
                                Long build = sdk >= 28 ? info.getLongVersionCode() : (long) info.versionCode;
                                NamedValue[] entries = new NamedValue[] {
                                        new NamedValue("build", build),
                                        new NamedValue("version", updateDownloader.getInstalledPackageInfo().versionName),
                                        new NamedValue("sdk", sdk),
                                        new NamedValue("channel", updateDownloader.getUpdateChannel())
                                };
                                // A LinkedHashMap keeps the keys in insertion order: build,
                                // version, sdk, channel.
                                Map map = new LinkedHashMap<>(StringUtils.mapCapacity(4));
                                for (NamedValue item : entries) {
                                    map.put(item.name, item.value);
                                }
                                callback.success(map);
                                return;
                            }
                            break;
                        case 1427818632:
                            if (method.equals("download")) {
                                // Downloads start only when the activity is usable and no listener
                                // is waiting. Exceptions from these checks, validateUpdateInfo or a
                                // null token are all caught below.
                                if (!((Boolean) updateDownloader.activityUsable.get()).booleanValue() || updateDownloader.listener != null) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                DownloadRequest updateInfo = updateDownloader.validateUpdateInfo(call);
                                Object arg = call.argument("token");
                                // A missing token makes requireNonNull throw, which the catch
                                // answers as UPDATE.
                                Objects.requireNonNull(arg);
                                String token = (String) arg;
                                // The token must be non-blank, at most 512 characters and free of
                                // CR and LF; for example, a 513-character token or one containing
                                // a newline fails.
                                if (TextChecks.isBlank(token) || token.length() > 512 || token.indexOf('\r') >= 0 || token.indexOf('\n') >= 0) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                                // The new counter value identifies this download; the listener is
                                // set and progress reset to 0.0 before the task starts.
                                int requestId = updateDownloader.counter.incrementAndGet();
                                updateDownloader.listener = callback;
                                updateDownloader.progress = 0.0;
                                updateDownloader.executor.execute(new ApkDownloadTask(updateDownloader, updateInfo, requestId, token, callback));
                                return;
                            }
                            break;
                        case 1957569947:
                            if (method.equals("install")) {
                                if ((Boolean) updateDownloader.activityUsable.get() && updateDownloader.listener == null) {
                                    DownloadRequest updateInfo = updateDownloader.validateUpdateInfo(call);
                                    // The APK is looked up in updatesDir under its sha256 name, so
                                    // a sha256 of ab12 gives ab12.apk.
                                    File file = new File(updateDownloader.updatesDir, updateInfo.sha256.concat(".apk"));
                                    int requestId = updateDownloader.counter.incrementAndGet();
                                    updateDownloader.listener = callback;
                                    updateDownloader.executor.execute(new ApkDownloadTask(updateDownloader, file, updateInfo, requestId, callback));
                                    return;
                                }
                                // An unusable activity or an already waiting listener fails
                                // install with the UPDATE error.
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            break;
                    }
                    callback.notImplemented();
                } catch (Exception ex) {
                    callback.error("UPDATE", "Acción no disponible", null);
                }
                return;
            }
        }
    }

    @Override
    public Object onFidResult(PendingTask task) {
        TokenFetcher fetcher = (TokenFetcher) target;
        if (!task.isSuccessful()) {
            Throwable error = task.getException();
            if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((InstallationsStore) fetcher.installations).persistence.getDataFile().delete();
                return fetcher.requestToken();
            }
        }
        return task;
    }

    @Override
    public boolean handleEvent(EventSource source) {
        ItemHost host = (ItemHost) this.target;
        SelectionListener listener = host.selectionListener;
        if (listener != null) {
            listener.onSelected((ItemState) host.registry.items.get(source));
        }
        return false;
    }

    @Override
    public void onMessage(Object obj) {
        // The target is another ViewBridge, whose own target is the EventResponse that receives
        // the reply.
        ViewBridge responseHolder = (ViewBridge) this.target;
        JSONObject jSONObject = (JSONObject) obj;
        // A null message, or one whose handled field is missing or not a boolean, reports false; a
        // JSON error is logged, not rethrown.
        boolean handled = false;
        if (jSONObject != null) {
            try {
                handled = jSONObject.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((EventResponse) responseHolder.target).onHandled(handled);
    }
}
