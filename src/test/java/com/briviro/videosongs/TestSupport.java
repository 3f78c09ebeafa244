package com.briviro.videosongs;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import videoapi.ApiServer;

import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    /**
     * Starts the API stand-in once for the whole run, before ApiEndpoints reads its base URL.
     */
    public static void startApi() throws IOException {
        if (System.getProperty("api.base.url") == null)
            System.setProperty("api.base.url", ApiServer.baseUrl(ApiServer.start(0)));
    }

    /**
     * Lets the main looper and its clock run, as on a device, until done holds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        if (!run(done, 500))
            throw new AssertionError("timed out");
    }

    /**
     * Lets the main looper run for a while, for an answer that changes nothing on screen.
     */
    public static void settle() throws InterruptedException {
        run(() -> false, 50);
    }

    static boolean run(BooleanSupplier done, int rounds) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            looper.idleFor(Duration.ofMillis(20));
        }
        return done.getAsBoolean();
    }
}
