/*
 * Checks small adapter classes one at a time, mostly through ViewBridge wrapped around a different
 * target each time: snapshot to PNG, marker taps, key-event replies, view class filtering,
 * display-state callbacks and the light status bar switch. Each test builds its own objects, and
 * Rec keeps only the last value any listener gave it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlueTest {
    static final class Rec implements EventResponse, SelectionListener {
        /**
         * Starts as "none", so a value still left there shows that no callback ran.
         */
        Object last = "none";
        public void onHandled(boolean h) { last = h; }
        public void onSelected(ItemState s) { last = s; }
    }

    @Test
    public void snapshot() {
        AwaitContinuation c = new AwaitContinuation(null);
        // A 3x2 bitmap reaches the continuation as PNG bytes that decode back to width 3.
        new ViewBridge(0, c).onSnapshot(Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
        byte[] png = (byte[]) c.result;
        assertEquals(3, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        // Byte 1 of every PNG signature is 'P', which tells PNG from JPEG.
        assertEquals('P', png[1]);
        // c is reused, and a null bitmap overwrites its result with a Failure carrying a
        // PlatformError coded "Snapshot failure", instead of throwing.
        new ViewBridge(0, c).onSnapshot(null);
        assertEquals("Snapshot failure", ((PlatformError) ((Failure) c.result).exception).code);
    }

    @Test
    public void markerTap() {
        ItemHost host = new ItemHost();
        EventSource source = new EventSource();
        ItemState item = new ItemState();
        host.registry.items.put(source, item);
        // With no selection listener set, handleEvent returns false and nothing is reported.
        assertFalse(new ViewBridge(0, host).handleEvent(source));
        Rec rec = new Rec();
        host.selectionListener = rec;
        // With a listener set it still returns false, but the listener gets the ItemState
        // registered for that source.
        assertFalse(new ViewBridge(0, host).handleEvent(source));
        assertSame(item, rec.last);
    }

    @Test
    public void keyEventReply() throws Exception {
        Rec rec = new Rec();
        // Two ViewBridges are nested around Rec, and onMessage on the outer one ends in
        // Rec.onHandled.
        ViewBridge bridge = new ViewBridge(0, new ViewBridge(0, rec));
        bridge.onMessage(new JSONObject("{\"handled\":true}"));
        assertEquals(true, rec.last);
        // A null message counts as not handled.
        bridge.onMessage(null);
        assertEquals(false, rec.last);
        // Reset to null so the next assertion proves a new call; a non-Boolean handled value also
        // gives false.
        rec.last = null;
        bridge.onMessage(new JSONObject("{\"handled\":\"maybe\"}"));
        assertEquals(false, rec.last);
    }

    @Test
    public void viewFilter() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A Button is both a TextView and a View, so any listed superclass matches.
        assertTrue(new ViewBridge(0, new Class[]{View.class, TextView.class}).isInstanceOfAny(new Button(a)));
        assertFalse(new ViewBridge(0, new Class[]{TextView.class}).isInstanceOfAny(new View(a)));
        assertFalse(new ViewBridge(0, new Class[0]).isInstanceOfAny(new Button(a)));
    }

    @Test
    public void uiDisplayed() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHost host = new ActivityHost(a);
        StateCallback hostCb = new StateCallback(0, host);
        // Activate then deactivate leaves uiDisplayed false but uiWasDisplayed true, so the host
        // remembers the UI was shown once.
        hostCb.activate();
        hostCb.deactivate();
        assertFalse(host.uiDisplayed);
        assertTrue(host.uiWasDisplayed);
        FlutterRenderer renderer = new FlutterRenderer();
        DisplayListenerSet set = new DisplayListenerSet();
        // The set's listener is StateCallback(1) on the renderer. Kind 2 on the set sets or clears
        // both the set's flag and the renderer's.
        set.listeners.add(new StateCallback(1, renderer));
        new StateCallback(2, set).activate();
        assertTrue(set.uiDisplayed && renderer.isDisplayingFlutterUi);
        new StateCallback(2, set).deactivate();
        assertFalse(set.uiDisplayed || renderer.isDisplayingFlutterUi);
        View view = new View(a);
        view.setAlpha(0f);
        StateCallback fade = new StateCallback(3, new FadeInTarget(view, renderer));
        renderer.listeners.add(fade);
        // The fade sets alpha to 1 and takes itself out of the renderer's listeners, so it fires
        // once.
        fade.activate();
        assertEquals(1f, view.getAlpha(), 0);
        assertTrue(renderer.listeners.isEmpty());
    }

    @Test
    public void lightStatusBar() {
        Window w = Robolectric.buildActivity(Activity.class).setup().get().getWindow();
        View d = w.getDecorView();
        // The decor starts with bit 1024 set and the window with flag 67108864.
        d.setSystemUiVisibility(1024);
        w.addFlags(67108864);
        WindowStatusBarController c = new WindowStatusBarController(w);
        c.setLightStatusBar(true);
        // On keeps 1024 and adds 8192, clears window flag 67108864 and sets the Integer.MIN_VALUE
        // flag; off removes only 8192.
        assertEquals(1024 | 8192, d.getSystemUiVisibility());
        assertEquals(Integer.MIN_VALUE, w.getAttributes().flags & (Integer.MIN_VALUE | 67108864));
        c.setLightStatusBar(false);
        assertEquals(1024, d.getSystemUiVisibility());
    }
}
