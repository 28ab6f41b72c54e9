package testsupport;

import java.util.function.BooleanSupplier;

/** Waits for work the app hands to a background thread (e.g. a sync adapter's doAsync block). */
public final class Eventually {

    private Eventually() {
    }

    /** Polls the condition until it holds, failing after timeoutMillis. */
    public static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
