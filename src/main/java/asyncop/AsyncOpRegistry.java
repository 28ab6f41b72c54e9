package asyncop;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The operations the app can start by name; each name maps to the class that runs it.
 */
public class AsyncOpRegistry {

    private static AsyncOpRegistry instance;

    private final Context context;
    private final Map<String, Class<? extends AsyncOperation>> operations = new ConcurrentHashMap<>();

    private AsyncOpRegistry(Context context) {
        this.context = context;
    }

    public static synchronized AsyncOpRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncOpRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A later registration under the same name replaces the earlier one.
     */
    public AsyncOpRegistry register(String operation, Class<? extends AsyncOperation> operationClass) {
        operations.put(operation, operationClass);
        return this;
    }

    /**
     * A new instance of the operation registered under the name.
     *
     * @throws IllegalArgumentException when no operation is registered under it
     */
    public AsyncOperation create(String operation) {
        Class<? extends AsyncOperation> operationClass = operations.get(operation);
        if (operationClass == null) {
            throw new IllegalArgumentException("No operation registered as " + operation);
        }
        try {
            return operationClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create operation " + operation, e);
        }
    }

    Context getContext() {
        return context;
    }
}
