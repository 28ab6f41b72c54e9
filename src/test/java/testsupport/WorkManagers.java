package testsupport;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * WorkManager as the app's merged manifest starts it (work-runtime's WorkManagerInitializer, which
 * the hand-written manifest here does not carry), made anew for each test's Application: screens
 * that schedule work, such as HomeActivity's class sync, need it. Work runs on the calling thread.
 */
public final class WorkManagers {

    private WorkManagers() {
    }

    public static void start(Context context) {
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context.getApplicationContext(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }
}
