package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import stubserver.StubServer;

/**
 * The stub server on loopback, back at its seed before each test (JUnit rule), and a wait for what
 * the app does on its background threads: the main looper runs until the condition holds.
 */
public final class Backend extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() {
        server = StubServer.start();
        server.reset();
    }

    public StubServer server() {
        return server;
    }

    /** Runs the main looper until [condition] holds, failing after 20 seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
