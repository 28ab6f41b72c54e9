package installation.id;

import com.google.android.gms.tasks.Task;

/**
 * Interface that contains method to get installation id.
 */
public interface InstallationIdProvider {
    /**
     * @return A task providing the installation id.
     */
    Task<String> getId();

    /**
     * Returns a task providing the installation result.
     *
     * @param forceRefresh whether the cached value should be refreshed
     * @return A task providing the installation result.
     */
    Task<com.google.firebase.installations.f_2> fetchInstallation(boolean forceRefresh);
}
