/*
 * Drives the evidence channel of a launched MainActivity. Each call starts a request, the test
 * reads the activity the handler launched for a result, feeds back an outcome, then drains the
 * handler's executor and the main looper so the reply is filled. capturePhoto checks the rotated,
 * smaller JPEG and that the photo file is deleted; exportJson checks the document picker, the
 * exact bytes written and the FAILED and SIZE codes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import com.iconnectec.delivery.MainActivity;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class EvidenceTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity and handler.
     */
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    BinaryMessenger.Reply call(String method, Map args) {
        return a.messenger.deliver("iconnect/evidence", method, args);
    }

    void answer(IntentForResult started, int code, Intent data) throws Exception {
        // Order matters: the result goes in first, then an empty task is awaited on the evidence
        // executor, then the main looper is idled so the UI task it posted runs and sets the
        // reply.
        shadowOf(a).receiveResult(started.intent, code, data);
        ((ExecutorService) a.evidence.executor).submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void capturePhoto() throws Exception {
        BinaryMessenger.Reply reply = call("capture", null);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The capture launch must use request code 7301; the export below uses 7302.
        assertEquals(7301, started.requestCode);
        assertEquals("android.media.action.IMAGE_CAPTURE", started.intent.getAction());
        Uri out = started.intent.getParcelableExtra("output");
        // The output must be a content URI ending in photoFile's name, so the camera writes the
        // file the handler later reads.
        assertEquals("content://com.iconnectec.delivery.evidence/delivery_evidence/" + a.evidence.photoFile.getName(), out.toString());
        // A second capture while one is pending is answered at once with BUSY.
        assertEquals("BUSY", call("capture", null).errorCode);
        // the camera: a 4000x3000 photo taken on its side (EXIF orientation 6)
        try (FileOutputStream f = new FileOutputStream(a.evidence.photoFile)) {
            // Written straight into photoFile, as the camera would.
            Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, f);
        }
        ExifInterface exif = new ExifInterface(a.evidence.photoFile.getPath());
        exif.setAttribute("Orientation", "6");
        exif.saveAttributes();
        // Kept in a local so its deletion can still be checked after the reply.
        java.io.File photo = a.evidence.photoFile;
        answer(started, Activity.RESULT_OK, null);
        byte[] jpeg = (byte[]) reply.result;
        assertTrue(jpeg.length <= 524288);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A bounds-only decode reads the size without allocating pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
        // The first two bytes must be 0xFFD8, the JPEG start-of-image marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        // Orientation 6 turns the 4000x3000 frame upright to 3000x4000, and the reply is a quarter
        // of that on each side: 750x1000.
        assertEquals(750, o.outWidth);
        assertEquals(1000, o.outHeight);
        // The temporary photo must be gone once its bytes are answered.
        assertFalse(photo.exists());
    }

    @Test
    public void exportJson() throws Exception {
        BinaryMessenger.Reply reply = call("exportJson", Collections.singletonMap("json", "{\"a\":1}"));
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(7302, started.requestCode);
        assertEquals("android.intent.action.CREATE_DOCUMENT", started.intent.getAction());
        assertEquals("application/json", started.intent.getType());
        // The picker must suggest this file name through EXTRA_TITLE.
        assertEquals("iConnect-mis-datos.json", started.intent.getStringExtra(Intent.EXTRA_TITLE));
        Uri doc = Uri.parse("content://docs/export.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The shadow resolver hands the handler this stream when it opens doc, so the test sees
        // the exact bytes.
        shadowOf(a.getContentResolver()).registerOutputStream(doc, written);
        answer(started, Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals(Boolean.TRUE, reply.result);
        // The file holds exactly the given string in UTF-8, with nothing added.
        assertEquals("{\"a\":1}", written.toString("UTF-8"));
        // a cancelled pick fails the call
        reply = call("exportJson", Collections.singletonMap("json", "{}"));
        // A cancelled pick answers the call with FAILED.
        answer(shadowOf(a).getNextStartedActivityForResult(), Activity.RESULT_CANCELED, null);
        assertEquals("FAILED", reply.errorCode);
        // 8388609 characters is one over 8388608, and the call is answered with SIZE at once,
        // before any answer() step.
        assertEquals("SIZE", call("exportJson", Collections.singletonMap("json", "x".repeat(8388609))).errorCode);
        // Missing arguments get the same SIZE code, not a separate error.
        assertEquals("SIZE", call("exportJson", null).errorCode);
    }
}
