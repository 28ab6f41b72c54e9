package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

    /** The collection the running server holds, to change a seed record for one test (the next reset undoes it). */
    public static JsonArray held(String collection) throws ReflectiveOperationException {
        java.lang.reflect.Field storeField = StubServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(StubServer.start());
        java.lang.reflect.Field rootField = store.getClass().getDeclaredField("root");
        rootField.setAccessible(true);
        return ((JsonObject) rootField.get(store)).getAsJsonArray(collection);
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
