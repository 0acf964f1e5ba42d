/*
 * Checks the location glue. ViewBridge forwards a fix or a failure to a PositionCallback, a
 * LocationRequester restarts updates after accept(null), and the settings check turns a task
 * outcome into a Boolean reply or a LOCATION_SERVICES_DISABLED error.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    static final class Rec implements PositionCallback {
        Location last;
        int error;
        public void onPosition(Location l) { last = l; }
        public void onError(int code) { error = code; }
    }

    /**
     * Only latitude and elapsed time are set, and the tests compare the latitude.
     */
    static Location fix(long t) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(-0.18);
        l.setElapsedRealtimeNanos(t);
        return l;
    }

    @Test
    public void positionAndFailure() {
        Rec rec = new Rec();
        Location l = fix(1);
        new ViewBridge(0, rec).accept(l);
        new ViewBridge(0, rec).onFailure(new Exception("x"));
        assertSame(l, rec.last);
        // A failure reaches onError with code 2.
        assertEquals(2, rec.error);
    }

    @Test
    public void restartUsesOwnRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Rec rec = new Rec();
        LocationRequester requester = new LocationRequester(app, new LocationRequest.Builder(1000).build(), rec);
        // accept(null) through ViewBridge(6) restarts updates, and a fix then simulated on the
        // system LocationManager reaches rec.
        new ViewBridge(6, requester).accept(null);
        Location l = fix(5_000_000_000L);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(l);
        // Idling the main looper delivers the queued location callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-0.18, rec.last.getLatitude(), 0);
    }

    /**
     * Builds a settings task that either succeeded with response or failed, and completes it
     * through ViewBridge(5) into a CallbackHolder. The fresh Reply is returned for inspection.
     */
    static BinaryMessenger.Reply settings(boolean ok, Object response) {
        BinaryMessenger.Reply r = new BinaryMessenger.Reply();
        TaskResultSource src = new TaskResultSource();
        if (ok) src.setResult(response); else src.setFailure(new Exception("off"));
        new ViewBridge(5, new CallbackHolder(r)).onComplete(src.task);
        return r;
    }

    @Test
    public void settingsCheck() {
        // Either flag of LocationStates being true gives true; both false, or no states at all,
        // give false.
        assertEquals(true, settings(true, new SettingsResponse(new LocationStates(false, true))).result);
        assertEquals(true, settings(true, new SettingsResponse(new LocationStates(true, false))).result);
        assertEquals(false, settings(true, new SettingsResponse(new LocationStates(false, false))).result);
        assertEquals(false, settings(true, new SettingsResponse(null)).result);
        // A failed task and a success with a null response give the same code and message prefix.
        for (BinaryMessenger.Reply r : new BinaryMessenger.Reply[]{settings(false, null), settings(true, null)}) {
            assertEquals("LOCATION_SERVICES_DISABLED", r.errorCode);
            assertTrue(r.errorMessage.startsWith("Location services are disabled"));
        }
    }
}
