/*
 * Assembles the app's object graph. Builder collects eleven modules. It fills in defaults for
 * seven of them and passes the other four to Preconditions.a without defaulting. It then hands all
 * eleven to AppComponentImpl. That constructor keeps the location and service modules and runs
 * initialize, which creates a provider for each object in an order where every provider exists
 * before any provider that takes it as input. Each getter then reads one stored provider, except
 * the location source and service client, which are produced from their module on every call.
 */
package unnamed;

import android.app.Application;

import java.util.concurrent.Executor;

public abstract class AppComponent {
    /**
     * Builder's constructor is private, so this factory method is the only way to get one, and
     * each call returns a fresh builder with no modules set.
     */
    public static AppComponent.Builder builder() {
        return new AppComponent.Builder();
    }

    /**
     * Time, runtime, storage, preferences, location and service modules have no setter here, so
     * build always creates them with their no-argument constructors.
     */
    public static final class Builder {
        private TimeModule timeModule;
        private RuntimeModule runtimeModule;
        private NetworkModule networkModule;
        private StorageModule storageModule;
        private SchedulerModule schedulerModule;
        private CacheModule cacheModule;
        private PreferencesModule preferencesModule;
        private LocationModule locationModule;
        private ServiceModule serviceModule;
        private DataModule dataModule;
        private ConfigModule configModule;

        private Builder() {
        }

        /**
         * Each setter stores what Preconditions.b returns for its argument and returns this so
         * calls chain; calling the same setter twice keeps only the later module.
         */
        public AppComponent.Builder setCacheModule(CacheModule cacheModule2) {
            this.cacheModule = (CacheModule) Preconditions.b(cacheModule2);
            return this;
        }

        public AppComponent.Builder setDataModule(DataModule dataModule2) {
            this.dataModule = (DataModule) Preconditions.b(dataModule2);
            return this;
        }

        public AppComponent.Builder setNetworkModule(NetworkModule networkModule) {
            this.networkModule = (NetworkModule) Preconditions.b(networkModule);
            return this;
        }

        /**
         * Every field still null gets a default module, except network, scheduler, data and
         * config, which are never defaulted and are each passed with their class to
         * Preconditions.a. The builder keeps its fields, so a second build creates a new
         * AppComponentImpl that shares the same module instances.
         */
        public AppGraph build() {
            if (this.timeModule == null) {
                this.timeModule = new TimeModule();
            }

            if (this.runtimeModule == null) {
                this.runtimeModule = new RuntimeModule();
            }

            Preconditions.a(this.networkModule, NetworkModule.class);
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }

            Preconditions.a(this.schedulerModule, SchedulerModule.class);
            // Cache is the one module that can be either set by the caller or defaulted; the
            // default is used only when setCacheModule was not called.
            if (this.cacheModule == null) {
                this.cacheModule = new CacheModule();
            }

            if (this.preferencesModule == null) {
                this.preferencesModule = new PreferencesModule();
            }

            if (this.locationModule == null) {
                this.locationModule = new LocationModule();
            }

            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }

            Preconditions.a(this.dataModule, DataModule.class);
            Preconditions.a(this.configModule, ConfigModule.class);
            // The argument order mirrors AppComponentImpl's constructor. All eleven parameter
            // types differ, so a swapped pair would fail to compile rather than wire the wrong
            // module.
            return new AppComponentImpl(this.timeModule, this.runtimeModule, this.networkModule, this.storageModule, this.schedulerModule, this.cacheModule, this.preferencesModule, this.locationModule, this.serviceModule, this.dataModule, this.configModule);
        }

        public AppComponent.Builder setConfigModule(ConfigModule configModule2) {
            this.configModule = (ConfigModule) Preconditions.b(configModule2);
            return this;
        }

        public AppComponent.Builder setSchedulerModule(SchedulerModule schedulerModule2) {
            this.schedulerModule = (SchedulerModule) Preconditions.b(schedulerModule2);
            return this;
        }
    }

    /**
     * Implements AppGraph by holding one provider per object. The getters cast each Provider.get()
     * result because the fields are raw Provider.
     */
    private static final class AppComponentImpl implements AppGraph {
        /**
         * None of the provider fields is final; all are assigned once, in initialize, during
         * construction.
         */
        private Provider configProvider;
        private Provider remoteConfigProvider;
        private Provider backgroundExecutorProvider;
        private Provider lightweightExecutorProvider;
        private Provider applicationProvider;
        private Provider appInfoProvider;
        private Provider clockProvider;
        private Provider timeSourceProvider;
        private Provider mainExecutorProvider;
        private Provider ioExecutorProvider;
        private Provider computationExecutorProvider;
        private Provider taskRunnerProvider;
        private Provider dataStoreProvider;
        private Provider scheduledDataStoreProvider;
        private Provider workSchedulerProvider;
        private Provider assetLoaderProvider;
        private Provider bitmapCacheProvider;
        private Provider cacheManagerProvider;
        private Provider dataRepositoryProvider;
        private Provider settingsProvider;
        private Provider locationSourceProvider;
        private Provider syncManagerProvider;
        private Provider historyProvider;
        private Provider historyManagerProvider;
        private Provider defaultsProvider;
        private Provider stateProvider;
        private Provider stateManagerProvider;
        private final AppComponentImpl appComponent = this;
        /**
         * The location and service modules are kept as fields because their getters call static
         * provide methods on the module directly instead of going through a stored provider.
         */
        private final LocationModule locationModule;
        private final ServiceModule serviceModule;

        /**
         * Order matters here: applicationProvider is created first because appInfo, dataStore,
         * settings, history, state and sync depend on it. Clock precedes timeSource, the three
         * executors precede taskRunner, assetLoader precedes bitmapCache, which precedes
         * cacheManager, and config precedes remoteConfig. Moving a line above its inputs would
         * pass a still-null field into a factory.
         */
        private void initialize(final TimeModule timeModule, final RuntimeModule runtimeModule, final NetworkModule networkModule, final StorageModule storageModule, final SchedulerModule schedulerModule, final CacheModule cacheModule, final PreferencesModule preferencesModule, LocationModule locationModule, ServiceModule serviceModule, final DataModule dataModule, final ConfigModule configModule) {
            applicationProvider = DoubleCheck.a(NetworkModule_ProvideApplicationFactory.create(networkModule));
            appInfoProvider = DoubleCheck.a(AppInfo_Factory.create(applicationProvider));
            clockProvider = DoubleCheck.a(TimeModule_ProvideClockFactory.create(timeModule));
            timeSourceProvider = DoubleCheck.a(TimeModule_ProvideTimeSourceFactory.create(timeModule, clockProvider));
            mainExecutorProvider = DoubleCheck.a(RuntimeModule_ProvideMainExecutorFactory.create(runtimeModule));
            ioExecutorProvider = DoubleCheck.a(RuntimeModule_ProvideIoExecutorFactory.create(runtimeModule));
            computationExecutorProvider = DoubleCheck.a(RuntimeModule_ProvideComputationExecutorFactory.create(runtimeModule));
            taskRunnerProvider = DoubleCheck.a(TaskRunner_Factory.create(mainExecutorProvider, ioExecutorProvider, computationExecutorProvider));
            dataStoreProvider = DoubleCheck.a(StorageModule_ProvideDataStoreFactory.create(storageModule, applicationProvider));
            scheduledDataStoreProvider = DoubleCheck.a(SchedulerModule_ProvideDataStoreFactory.create(schedulerModule));
            workSchedulerProvider = DoubleCheck.a(SchedulerModule_ProvideWorkSchedulerFactory.create(schedulerModule));
            assetLoaderProvider = DoubleCheck.a(DataModule_ProvideAssetLoaderFactory.create(dataModule));
            bitmapCacheProvider = DoubleCheck.a(CacheModule_ProvideBitmapCacheFactory.create(cacheModule, assetLoaderProvider));
            cacheManagerProvider = DoubleCheck.a(CacheModule_ProvideCacheManagerFactory.create(cacheModule, bitmapCacheProvider));
            dataRepositoryProvider = DoubleCheck.a(DataModule_ProvideDataRepositoryFactory.create(dataModule));
            settingsProvider = DoubleCheck.a(PreferencesModule_ProvideSettingsFactory.create(preferencesModule, applicationProvider));
            // Unlike the other providers, the location source provider is not passed through
            // DoubleCheck.a. It is then cast to its factory type for SyncManager_Factory.create,
            // and that cast succeeds only because the unwrapped create result is stored as is.
            locationSourceProvider = LocationModule_ProvideLocationSourceFactory.create(locationModule);
            LocationModule_ProvideLocationSourceFactory locationSourceFactory = (LocationModule_ProvideLocationSourceFactory) locationSourceProvider;
            syncManagerProvider = DoubleCheck.a(SyncManager_Factory.create(settingsProvider, applicationProvider, locationSourceFactory));
            historyProvider = DoubleCheck.a(PreferencesModule_ProvideHistoryFactory.create(preferencesModule, applicationProvider));
            historyManagerProvider = DoubleCheck.a(HistoryManager_Factory.create(historyProvider));
            defaultsProvider = DoubleCheck.a(DefaultsProvider_Factory.create());
            stateProvider = DoubleCheck.a(PreferencesModule_ProvideStateFactory.create(preferencesModule, applicationProvider));
            // The state manager receives the same location source provider object that the sync
            // manager got through the cast above.
            stateManagerProvider = DoubleCheck.a(StateManager_Factory.create(stateProvider, locationSourceProvider));
            configProvider = DoubleCheck.a(ConfigModule_ProvideConfigFactory.create(configModule));
            // The remote config provider takes both the network module and configProvider, so it
            // must be created after configProvider.
            remoteConfigProvider = DoubleCheck.a(NetworkModule_ProvideRemoteConfigFactory.create(networkModule, configProvider));
            backgroundExecutorProvider = DoubleCheck.a(ConfigModule_ProvideBackgroundExecutorFactory.create(configModule));
            lightweightExecutorProvider = DoubleCheck.a(ConfigModule_ProvideLightweightExecutorFactory.create(configModule));
        }

        @Override
        public ServiceClient getServiceClient() {
            // No provider is stored for the service client; the static provide method runs against
            // the kept module on every call.
            return ServiceModule_ProvideServiceClientFactory.provideServiceClient(this.serviceModule);
        }

        @Override
        public BitmapCache getBitmapCache() {
            return (BitmapCache) this.bitmapCacheProvider.get();
        }

        @Override
        public HistoryManager getHistoryManager() {
            return (HistoryManager) this.historyManagerProvider.get();
        }

        @Override
        public AppInfo getAppInfo() {
            return (AppInfo) this.appInfoProvider.get();
        }

        @Override
        public StateManager getStateManager() {
            return (StateManager) this.stateManagerProvider.get();
        }

        @Override
        public DataStore getDataStore() {
            return (DataStore) this.dataStoreProvider.get();
        }

        @Override
        public LocationSource getLocationSource() {
            // This getter does not read locationSourceProvider; it calls the static provide method
            // on the kept module each time.
            return LocationModule_ProvideLocationSourceFactory.provideLocationSource(this.locationModule);
        }

        @Override
        public TimeSource getTimeSource() {
            return (TimeSource) this.timeSourceProvider.get();
        }

        @Override
        public Application getApplication() {
            return (Application) this.applicationProvider.get();
        }

        @Override
        public WorkScheduler getWorkScheduler() {
            return (WorkScheduler) this.workSchedulerProvider.get();
        }

        @Override
        public Executor getLightweightExecutor() {
            return (Executor) this.lightweightExecutorProvider.get();
        }

        @Override
        public DataRepository getDataRepository() {
            return (DataRepository) this.dataRepositoryProvider.get();
        }

        @Override
        public RemoteConfig getRemoteConfig() {
            return (RemoteConfig) this.remoteConfigProvider.get();
        }

        @Override
        public TaskRunner getTaskRunner() {
            return (TaskRunner) this.taskRunnerProvider.get();
        }

        @Override
        public SyncManager getSyncManager() {
            return (SyncManager) this.syncManagerProvider.get();
        }

        @Override
        public Executor getBackgroundExecutor() {
            return (Executor) this.backgroundExecutorProvider.get();
        }

        @Override
        public DataStore getScheduledDataStore() {
            // This DataStore comes from the scheduler module and is a separate provider from
            // getDataStore, which uses the storage module and the application.
            return (DataStore) this.scheduledDataStoreProvider.get();
        }

        @Override
        public AssetLoader getAssetLoader() {
            return (AssetLoader) this.assetLoaderProvider.get();
        }

        /**
         * The two fields are set before initialize runs, although initialize itself works only
         * from its parameters.
         */
        private AppComponentImpl(TimeModule timeModule, RuntimeModule runtimeModule, NetworkModule networkModule, StorageModule storageModule, SchedulerModule schedulerModule, CacheModule cacheModule, PreferencesModule preferencesModule, LocationModule locationModule, ServiceModule serviceModule, DataModule dataModule, ConfigModule configModule) {
            this.locationModule = locationModule;
            this.serviceModule = serviceModule;
            initialize(timeModule, runtimeModule, networkModule, storageModule, schedulerModule, cacheModule, preferencesModule, locationModule, serviceModule, dataModule, configModule);
        }
    }
}
