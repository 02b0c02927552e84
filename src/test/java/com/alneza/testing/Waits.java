package com.alneza.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's Bluetooth worker runs on real threads that post to the main looper, which Robolectric
 * only runs when told: these let both go on together, 10 ms of looper time per 10 ms of real time.
 */
public final class Waits {

    /** Runs both until the condition holds; fails after 10 s of real time. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            step();
        }
    }

    /** Runs both for about the given time. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 10) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
