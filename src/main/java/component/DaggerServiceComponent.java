/*
 * Wires the performance-monitoring dependencies from one AppModule and exposes a
 * PerformanceManager through the ServiceProvider interface. Builder.setAppModule stores the
 * module, and build passes it to the private constructor, which calls initialize. initialize turns
 * each module factory into an InstanceProvider and passes all seven to
 * PerformanceManagerFactory.create. Its result is stored as performanceProvider.
 * getPerformanceManager then asks that provider for its instance.
 */
package component;

import com.google.firebase.c_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.config.a_2;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.e_2;

import deferred.ComponentProvider;
import injection.InstanceProvider;
import installation.id.InstallationIdProvider;

import modules.AppModule;
import modules.ConfigManagerFactory;
import modules.FirebaseAppFactory;
import modules.GaugeManagerFactory;
import modules.InstallationIdProviderFactory;
import modules.RemoteConfigManagerFactory;
import modules.RemoteConfigProviderFactory;
import modules.TransportFactoryProviderFactory;

import performance.PerformanceManager;
import performance.PerformanceManagerFactory;

import transport.EventTransportFactory;

public final class DaggerServiceComponent implements ServiceProvider {
  private InstanceProvider<InstallationIdProvider> settingsManager;

  private InstanceProvider<c_2> firebaseApp;

  private InstanceProvider<PerformanceManager> performanceProvider;

  private InstanceProvider<ComponentProvider<e_2>> remoteConfigProvider;

  private InstanceProvider<ComponentProvider<EventTransportFactory>> transportFactoryProvider;

  private InstanceProvider<RemoteConfigManager> remoteConfigManager;

  private InstanceProvider<a_2> configManager;

  private InstanceProvider<GaugeManager> gaugeManager;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads performanceProvider, which only initialize sets, from the constructor. It is therefore
   * non-null on any instance that build produces.
   */
  @Override
  public PerformanceManager getPerformanceManager() {
    return performanceProvider.get();
  }

  private void initialize(final AppModule appModule) {
    this.firebaseApp = FirebaseAppFactory.create(appModule);
    this.remoteConfigProvider = RemoteConfigProviderFactory.create(appModule);
    this.settingsManager = InstallationIdProviderFactory.create(appModule);
    this.transportFactoryProvider = TransportFactoryProviderFactory.create(appModule);
    this.remoteConfigManager = RemoteConfigManagerFactory.create(appModule);
    this.configManager = ConfigManagerFactory.create(appModule);
    this.gaugeManager = GaugeManagerFactory.create(appModule);
    // Must stay after the seven assignments above. The factory receives the field values at this
    // point, so a provider assigned later would be passed as null.
    this.performanceProvider =
        dagger.internal.a_2.a(
            PerformanceManagerFactory.create(
                firebaseApp,
                remoteConfigProvider,
                settingsManager,
                transportFactoryProvider,
                remoteConfigManager,
                configManager,
                gaugeManager));
  }

  private DaggerServiceComponent(final AppModule appModule) {

    initialize(appModule);
  }

  public static final class Builder {
    private AppModule appModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {}

    public ServiceProvider build() {
      // The module goes through dagger.internal.b_2.a, together with its class, before the
      // component is constructed from it.
      dagger.internal.b_2.a(appModule, AppModule.class);

      return new DaggerServiceComponent(appModule);
    }

    public Builder setAppModule(final AppModule appModule) {
      this.appModule =
          dagger.internal.b_2.b(appModule);
      return this;
    }
  }
}
