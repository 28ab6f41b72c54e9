/*
 * Exposes a single accessor through which callers obtain the PerformanceManager.
 */
package component;

import performance.PerformanceManager;

public interface ServiceProvider {

    PerformanceManager getPerformanceManager();
}
