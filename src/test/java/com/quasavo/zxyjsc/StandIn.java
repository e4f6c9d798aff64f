package com.quasavo.zxyjsc;

import android.os.Looper;

import com.quasavo.zxyjsc.server.StandInServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in server on the port that the app's base-URL setting names, and a wait
 * that runs the main looper until an answer has been handled.
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer start() throws Exception {
        int port = URI.create(MyApplication.getInstance().getString(R.string.api_base_url)).getPort();
        StandInServer server = new StandInServer(port);
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
