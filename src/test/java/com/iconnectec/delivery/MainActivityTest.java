/*
 * Launches the real activity under Robolectric and sends method calls through its messenger. It
 * checks the installed-build map on the app-updates channel and that each of the three channels
 * answers notImplemented for an unknown method.
 */
package com.iconnectec.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BinaryMessenger;

/** The start (README's example): plays the Dart side of the three channels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndAnswersInstalled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BinaryMessenger.Reply installed = activity.messenger.deliver("iconnect/app_updates", "installed", null);
        System.out.println("installed: " + installed);
        // Exact types are checked: build must be a Long (1L) and sdk an Integer (35), since
        // assertEquals compares the boxed objects.
        Map map = (Map) installed.result;
        assertEquals(1L, map.get("build"));
        assertEquals("1.0.0", map.get("version"));
        assertEquals(35, map.get("sdk"));
        assertEquals("PILOT", map.get("channel"));
        // The channel name is the failure message, so a failing channel is named in the report.
        for (String channel : new String[] {"iconnect/app_updates", "iconnect/evidence", "iconnect/unlock"}) {
            assertTrue(channel, activity.messenger.deliver(channel, "unknown", null).notImplemented);
        }
    }
}
