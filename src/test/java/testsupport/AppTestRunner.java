package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the app the way Android does: the manifest's content providers (the Initializer among
 * them) are created before Application.onCreate. Robolectric leaves them out unless asked.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        forgetWorkManager(sandbox.getRobolectricClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Each test is a new process start, but the sandbox's statics outlive the test's Application: WorkManager
     * and androidx.startup keep their instances there, so the manifest's provider would hand on the previous
     * test's WorkManager (its Application, its database). Drop them; the old one's threads end once idle.
     */
    private static void forgetWorkManager(ClassLoader loader) throws Exception {
        Class<?> workManager = loader.loadClass("androidx.work.impl.WorkManagerImpl");
        Object previous = workManager.getMethod("getInstance").invoke(null);
        if (previous != null) {
            Object configuration = workManager.getMethod("getConfiguration").invoke(previous);
            for (String executor : new String[] {"getExecutor", "getTaskExecutor"}) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) configuration.getClass().getMethod(executor).invoke(configuration);
                pool.setKeepAliveTime(1, TimeUnit.SECONDS);
                pool.allowCoreThreadTimeOut(true);
            }
        }
        for (String instance : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            clear(workManager.getDeclaredField(instance));
        }
        clear(loader.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance"));
    }

    private static void clear(Field field) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(null, null);
    }
}
