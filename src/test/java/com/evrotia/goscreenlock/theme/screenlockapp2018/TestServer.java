/*
 * Shared setup for the Robolectric tests. start() creates the StubServer once, sets the
 * studio.server system property to its base URL, and on every call clears Global's server response
 * and pauses the Choreographer. idle() and waitFor() then advance the main looper by hand, so
 * tests decide when posted work and network answers are delivered.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The stub server, started once for every test, with the app pointed at it; and a wait that runs
 * the main looper until the network answers.
 */
public final class TestServer {
    /**
     * Created by the first start() and kept afterwards, so later calls reuse the same server and
     * URL.
     */
    private static StubServer server;

    public static StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("studio.server", server.baseUrl());
        }
        // Cleared on every call, not only the first, so each test starts with no stored server
        // response.
        Global.setServerResponse(null);
        // Frames wait for the clock, so endless animations can't keep an idle looper busy.
        ShadowChoreographer.setPaused(true);
        return server;
    }

    /**
     * Runs the main looper for one 100 ms step: posted work waits behind the next frame.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper 100 ms at a time, for 30 s at most, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // 300 steps of 100 ms of looper time make the 30 s limit. Each step also sleeps 25 ms of
        // real time so background threads can deliver their results.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition met on the last step passes and one
        // never met fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
