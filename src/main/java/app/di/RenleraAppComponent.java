/*
 * Builds the SDK's object graph by wiring Dagger factories into public Provider fields and injects
 * SurveyOverlayView from them. The constructor runs initialize once, which creates the providers
 * in dependency order: each factory receives the providers it needs, so a field must be assigned
 * before any factory that takes it is built. Providers wrapped in DoubleCheck hand out one lazily
 * created instance, and the rest build a new object on each get(). Two dependency cycles, one
 * through the command processor and one through the screen manager, are closed with
 * DelegateFactory placeholders whose real providers are installed later in initialize.
 */
package app.di;

import android.content.Context;

import api.ChannelRepositoryFactory;
import api.ConfigRepositoryProviderFactory;
import api.CustomScreenRepositoryFactory;
import app.api.TrackingEventApi;
import api.HostProvider;
import api.HostProviderFactory;
import api.ResponseRepositoryFactory;
import api.ScreenRepositoryFactory;
import app.api.VersionConfigApi;
import api.SessionStoreFactory;
import api.TargetRepositoryFactory;
import api.VisitorRepositoryFactory;

import app.config.DefaultConfigFactory;
import app.config.sources.CommandProcessor;
import app.config.sources.CommandProcessorFactory;
import app.device.CommandQueue;
import app.device.DeviceInfoFactory;
import app.factory.ConfigFactory;
import app.factory.EventPipelineFactory;
import app.factory.LiveSurveyDependencies;
import app.factory.LiveSurveyInteractor;
import app.factory.SendSurveyIdsInteractor;
import app.factory.SessionFactory;
import app.network.LiveWebSocket;
import app.network.LiveWebSocketFactory;
import app.overlay.ReducedOverlayAttacher;
import app.overlay.ScreenControllerFactory;
import app.overlay.ScreenManagerFactory;
import app.overlay.ScreenStateFactory;
import app.overlay.SurveyLifecycleCallbacks;
import app.service.ServiceFactory;
import app.service.WidgetController;
import app.store.RuleLookup;
import app.store.TimestampStore;
import app.store.UserStore;
import app.survey.actions.SurveyActionsFactory;
import app.survey.actions.SurveyController;
import app.sync.TargetSyncScheduler;
import app.sync.TargetSyncSchedulerFactory;
import app.tracking.TrackingClient;

import app.renlera.sdk.repository.database.RenleraDatabase;
import app.renlera.sdk.repository.model.JsonLiveResponseMessage;
import app.renlera.sdk.repository.model.JsonSendLive;

import targeting.check.CommandInteractorHolder;
import checks.CommandInteractorHolderFactory;
import targeting.check.TargetCheckSync;
import checks.TargetCheckSyncFactory;
import targeting.check.TargetRulesChecker;
import checks.TargetRulesCheckerFactory;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import app.database.CustomScreenDao;
import app.database.SessionDao;

import data.ApiModule;
import data.ConfigModule;
import data.ContextModule;
import data.IdentityModule;
import data.PreferencesModule;
import data.SchedulerModule;
import data.ScreenModule;
import data.ScreenTargetModule;
import data.SessionModule;
import data.TargetModule;
import data.TargetingModule;
import data.TrackingModule;
import data.UserStoreModule;

import display.DisplayListener;

import app.visitor.IdentityRepository;
import app.visitor.VisitorPropertyRepository;

import identity.IdentityInteractor;
import identity.ProfileManager;

import app.info.AppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import jobs.QueueRunner;
import jobs.QueueRunnerFactory;
import jobs.QueueStore;
import jobs.QueueStoreFactory;

import lifecycle.flush.LifecycleFlusher;
import lifecycle.flush.LifecycleFlusherFactory;

import app.repository.ConfigRepository;
import app.device.DeviceConfigurationRepository;
import config.TargetCacheRepository;

import logging.renlera.RenleraLogger;

import okhttp3.OkHttpClient;

import org.threeten.bp.Clock;

import di.ClockFactory;
import di.EventBus;
import platform.EventBusPreferencesFactory;
import di.SchedulerFactory;

import app.config.ApiService;
import app.config.VersionConfigRepository;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import app.tracking.JobScheduler;

import app.sdk2.SdkInitializer;
import startup.SdkInitializerFactory;

import targeting.rules.CountryRuleFactory;
import targeting.rules.DeviceModelRule;
import targeting.rules.DeviceModelRuleFactory;
import targeting.rules.DeviceVersionRule;
import targeting.rules.DeviceVersionRuleFactory;
import targeting.rules.LanguageRuleFactory;
import targeting.rules.LocalTimeDelayRule;
import targeting.rules.LocalTimeDelayRuleFactory;
import targeting.rules.TimeBetweenSurveyRuleFactory;
import targeting.rules.ZonedTimeDelayRule;
import targeting.rules.ZonedTimeDelayRuleFactory;

import overlay.SurveyOverlayView;

public final class RenleraAppComponent implements AppComponent {

    /**
     * Cached by DoubleCheck: one CommandQueue, built on first get() and returned on every later
     * call.
     */
    public Provider<CommandQueue> deviceInfo;

    /**
     * Cached; one UserStore shared by every factory that takes it, so they all see the same state.
     */
    public Provider<UserStore> userStore;

    /**
     * Cached TargetCacheRepository from the EventBus module, shared by the sync, screen manager
     * and targeting factories.
     */
    public Provider<TargetCacheRepository> preferences;

    public Provider<Moshi> moshi;

    public Provider<MoshiConverterFactory> converterFactory;

    public Provider<Context> context;

    public Provider<TimestampStore> timestamps;

    /**
     * Cached, so every service factory built on it shares one Retrofit.
     */
    public Provider<Retrofit> retrofit;

    public Provider<AppInfo> appInfo;

    public Provider<RuleLookup> ruleLookup;

    public Provider<RenleraLogger> settings;

    public Provider<DeviceConfigurationRepository> storage;

    public Provider<ApiService> apiService;

    public Provider<IdentityRepository> identityRepository;

    public Provider<VisitorPropertyRepository> eventSender;

    public Provider<IdentityInteractor> sessionManager;

    public Provider<VersionConfigApi> versionConfigApi;

    public Provider<HostProvider> surveyStore;

    public Provider<VersionConfigRepository> sessionStore;

    public Provider<ScheduledExecutorService> scheduler;

    /**
     * Delegate placeholder for the command processor; get() throws until its delegate is installed
     * at the end of initialize.
     */
    public Provider<CommandProcessor> appConfig;

    /**
     * This provider and deviceStore wrap the same appConfig delegate.
     */
    public Provider<CommandInteractorHolder> ruleEngine;

    public Provider<CommandInteractorHolder> deviceStore;

    public Provider<TargetSyncScheduler> syncStore;

    public Provider<OkHttpClient> httpClient;

    public Provider<String> baseUrl;

    /**
     * Cached: one LiveWebSocket for the component.
     */
    public Provider<LiveWebSocket> liveWebSocket;

    public Provider<JsonAdapter<JsonLiveResponseMessage>> liveResponseAdapter;

    public Provider<JsonAdapter<JsonSendLive>> sendLiveAdapter;

    public Provider<Clock> clock;

    /**
     * Cached TrackingClient shared by overlay injection, SessionFactory and the event pipeline.
     */
    public Provider<TrackingClient> tracker;

    /**
     * Cached, so overlay views and every WidgetController get the same DisplayRouter.
     */
    public Provider<DisplayListener> settingsProvider;

    /**
     * Delegate placeholder for the screen manager, filled partway through initialize once the
     * other providers in its cycle exist.
     */
    public Provider<SurveyLifecycleCallbacks> screenManager;

    /**
     * Not cached: each get() builds a new WidgetController.
     */
    public Provider<WidgetController> backgroundService;

    public Provider<ReducedOverlayAttacher> screenController;

    public Provider<LifecycleFlusher> userIdentity;

    public Provider<SdkInitializer> eventTracker;

    public Provider<LiveSurveyInteractor> pipeline;

    public Provider<SendSurveyIdsInteractor> eventModel;

    public Provider<LocalTimeDelayRule> timeSource;

    public Provider<DeviceModelRule> logger;

    public Provider<DeviceVersionRule> deviceSettings;

    public Provider<ZonedTimeDelayRule> networkMonitor;

    public Provider<TargetRulesChecker> ruleChecker;

    public Provider<ConfigRepository> eventRepository;

    public Provider<TargetCheckSync> ruleEvaluator;

    public Provider<TrackingEventApi> trackingEventApi;

    public Provider<RenleraDatabase> database;

    public Provider<SessionDao> targetDao;

    public Provider<CustomScreenDao> responseDao;

    public Provider<JsonAdapter<HashMap<String, Object>>> adapter;

    public Provider<JsonAdapter<Map<String, Object>>> mapWildcardAdapter;

    public Provider<JobScheduler> jobScheduler;

    public Provider<QueueStore> queueStore;

    public Provider<QueueRunner> queueRunner;

    /**
     * All wiring happens here, so every provider is assigned before the component can be used.
     */
    public RenleraAppComponent(RenleraModule renleraModule, NetworkModule networkModule, EventBus eventBusModule, CoreModule coreModule) {
        initialize(renleraModule, networkModule, eventBusModule, coreModule);
    }

    /**
     * Fills the overlay's two fields; each call makes a new SurveyController.
     */
    @Override
    public void injectMembers(SurveyOverlayView overlayView) {
        // Builds the same LiveSurveyDependencies SessionFactory would, with tracker and userStore
        // resolved now and backgroundService left as a provider, so no WidgetController is created
        // here.
        overlayView.liveSurveyController = new SurveyController(new LiveSurveyDependencies(
                tracker.get(),
                userStore.get(),
                backgroundService));
        // The cached DisplayRouter, the same one every WidgetController receives.
        overlayView.display = settingsProvider.get();
    }

    /**
     * Factories keep the provider references they get when constructed, and a field not yet
     * assigned is still null, so each provider must be assigned before any factory that takes it
     * is built. This method never calls get(), so the empty delegates cause no failure while
     * wiring.
     */
    public final void initialize(RenleraModule renleraModule, NetworkModule networkModule, EventBus eventBusModule, CoreModule coreModule) {
        deviceInfo = DoubleCheck.provider(DeviceInfoFactory.InstanceHolder.instance);
        UserStoreModule userStoreModule = UserStoreModule.InstanceHolder.instance;
        userStore = DoubleCheck.provider(new CacheRepositoryFactory(renleraModule, userStoreModule));
        preferences = DoubleCheck.provider(new EventBusPreferencesFactory(eventBusModule));
        moshi = new MoshiFactory(networkModule);
        // converterFactory captures moshi, so moshi has to be assigned first.
        converterFactory = new MoshiConverterFactoryFactory(networkModule, moshi);
        context = new ContextFactory(renleraModule);

        // SharedPreferences feed the PreferencesModule behind the cached TimestampStore, which
        // Retrofit below also takes.
        SharedPreferencesFactory sharedPreferences = new SharedPreferencesFactory(renleraModule, context);
        PreferencesModule preferencesModule = new PreferencesModule(sharedPreferences);
        timestamps = DoubleCheck.provider(new DataStoreRepositoryFactory(renleraModule, preferencesModule));
        retrofit = DoubleCheck.provider(new RetrofitFactory(renleraModule, converterFactory, timestamps));

        // ruleLookup chain: a channel service over Retrofit, a repository adding appInfo, then
        // ApiModule; none of these steps is wrapped in DoubleCheck.
        ChannelServiceFactory channelService = new ChannelServiceFactory(renleraModule, retrofit);
        appInfo = new LoggerConfigFactory(renleraModule);
        ChannelRepositoryFactory channelRepositoryFactory = new ChannelRepositoryFactory(channelService, appInfo);
        ApiModule apiModule = new ApiModule(channelRepositoryFactory);
        ruleLookup = new InitRepositoryFactory(renleraModule, apiModule);

        settings = new SettingsFactory(renleraModule);
        // The same service, repository and module pattern yields apiService, whose module also
        // reads userStore and storage.
        AppConfigServiceFactory appConfigService = new AppConfigServiceFactory(renleraModule, retrofit);
        ScreenRepositoryFactory screenRepositoryFactory = new ScreenRepositoryFactory(appConfigService, appInfo);
        ContextModule contextModule = new ContextModule(context);
        storage = new DeviceConfigurationRepositoryFactory(renleraModule, contextModule);
        ScreenModule screenModule = new ScreenModule(context, screenRepositoryFactory, userStore, storage);
        apiService = new AppConfigRepositoryFactory(renleraModule, screenModule);

        // identityRepository and eventSender follow that pattern; ProfileManager then combines
        // them with userStore as the sessionManager provider.
        IdentityServiceFactory identityService = new IdentityServiceFactory(renleraModule, retrofit);
        CustomScreenRepositoryFactory customScreenRepositoryFactory = new CustomScreenRepositoryFactory(identityService, appInfo);
        ConfigModule configModule = new ConfigModule(customScreenRepositoryFactory);
        identityRepository = new IdentityRepositoryFactory(renleraModule, configModule);
        VisitorPropertyServiceFactory visitorPropertyService = new VisitorPropertyServiceFactory(renleraModule, retrofit);
        TargetRepositoryFactory targetRepositoryFactory = new TargetRepositoryFactory(visitorPropertyService, appInfo);
        TargetModule targetModule = new TargetModule(targetRepositoryFactory);
        eventSender = new VisitorPropertyRepositoryFactory(renleraModule, targetModule);
        sessionManager = new ProfileManager(identityRepository, userStore, eventSender);

        // versionConfigApi and surveyStore feed the SessionModule behind sessionStore.
        VersionConfigServiceFactory versionConfigService = new VersionConfigServiceFactory(renleraModule, retrofit);
        versionConfigApi = new SessionStoreFactory(versionConfigService, appInfo);
        surveyStore = new HostProviderFactory(userStore, timestamps);
        SessionModule sessionModule = new SessionModule(versionConfigApi, surveyStore, retrofit, storage);
        sessionStore = new VersionConfigRepositoryFactory(renleraModule, sessionModule);

        scheduler = new SchedulerFactory(eventBusModule);
        // The command processor and the screen manager are wired through delegates to break dependency cycles.
        appConfig = new DelegateFactory<>();
        // ruleEngine and deviceStore both reach the one cached command processor once the delegate
        // is set; syncStore also closes a cycle, since the processor reaches syncStore through
        // eventTracker, userIdentity and screenManager.
        ruleEngine = new CommandInteractorHolderFactory(appConfig);
        deviceStore = new CommandInteractorHolderFactory(appConfig);
        // Its factory holds ruleEngine and deviceStore as providers, so the delegate is only
        // needed once something calls get() on them.
        syncStore = DoubleCheck.provider(new TargetSyncSchedulerFactory(scheduler, ruleEngine, deviceStore, preferences));

        // httpClient yields a new client with a seven-second read timeout per get(); the socket
        // factory below takes it with moshi, appInfo and the socket URL.
        httpClient = new OkHttpClientFactory(renleraModule);
        baseUrl = new WebSocketUrlFactory(renleraModule);
        liveWebSocket = DoubleCheck.provider(new LiveWebSocketFactory(httpClient, moshi, appInfo, baseUrl));

        liveResponseAdapter = new LiveResponseMessageAdapterFactory(networkModule, moshi);
        sendLiveAdapter = new SendLiveAdapterFactory(networkModule, moshi);
        clock = new ClockFactory(eventBusModule);
        SchedulerModule schedulerModule = SchedulerModule.InstanceHolder.instance;
        // tracker is cached, and the TargetingModule provider it is built on is cached separately,
        // so each exists once.
        tracker = DoubleCheck.provider(new LiveSurveyRepositoryFactory(renleraModule,
                DoubleCheck.provider(new TargetingModule(liveWebSocket, liveResponseAdapter, sendLiveAdapter, userStore, schedulerModule, clock))));
        settingsProvider = DoubleCheck.provider(new StorageFactory(renleraModule));

        // The screen manager closes a cycle: backgroundService needs screenManager, which needs
        // screenController, which needs the survey actions, which need the session, which needs
        // backgroundService again.
        screenManager = new DelegateFactory<>();
        backgroundService = new ServiceFactory(context, settingsProvider, storage, screenManager);
        SessionFactory session = new SessionFactory(tracker, userStore, backgroundService);
        SurveyActionsFactory surveyController = new SurveyActionsFactory(session);
        screenController = new ScreenControllerFactory(surveyController, userStore);
        ScreenStateFactory screenState = ScreenStateFactory.InstanceHolder.instance;
        // Installing the cached ScreenManagerFactory closes that cycle; DelegateFactory throws if
        // a delegate is set a second time.
        DelegateFactory.setDelegate(screenManager, DoubleCheck.provider(new ScreenManagerFactory(userStore, syncStore, preferences, screenState, screenController)));
        // userIdentity wraps screenManager, so the flusher shares the one
        // SurveyLifecycleCallbacks.
        userIdentity = new LifecycleFlusherFactory(screenManager);
        // eventTracker is not cached; SdkInitializerFactory reads nine providers, so it has to
        // come after userIdentity.
        eventTracker = new SdkInitializerFactory(userStore, preferences, ruleLookup, settings, apiService, timestamps, sessionManager, sessionStore, userIdentity);

        ResponseSessionApiFactory responseSessionApiFactory = new ResponseSessionApiFactory(renleraModule, retrofit);
        ConfigRepositoryProviderFactory configRepositoryProviderFactory = new ConfigRepositoryProviderFactory(responseSessionApiFactory, appInfo);
        // IdentityModule combines the response-session repository with six shared providers;
        // SessionRepositoryFactory exposes the result as the pipeline's lookup.
        IdentityModule identityModule = new IdentityModule(configRepositoryProviderFactory, userStore, settings, moshi, storage, timestamps, preferences);
        SessionRepositoryFactory sessionRepositoryFactory = new SessionRepositoryFactory(renleraModule, identityModule);
        DefaultConfigFactory defaultConfig = DefaultConfigFactory.InstanceHolder.instance;
        // pipeline is cached, so DefaultConfigFactory, which makes a new DefaultConfig per get(),
        // is called once for the one LiveSurveyInteractor.
        pipeline = DoubleCheck.provider(new EventPipelineFactory(sessionRepositoryFactory, tracker, userStore, backgroundService, defaultConfig, timestamps, appInfo));
        // Not cached, so each get() gives a new SendSurveyIdsInteractor around the command
        // processor behind the appConfig delegate.
        eventModel = new ConfigFactory(appConfig);

        // The two time rules share the clock provider; the device model and version rules both
        // read storage.
        timeSource = new LocalTimeDelayRuleFactory(clock);
        logger = new DeviceModelRuleFactory(storage);
        deviceSettings = new DeviceVersionRuleFactory(storage);
        networkMonitor = new ZonedTimeDelayRuleFactory(clock);
        CountryRuleFactory countryRule = CountryRuleFactory.InstanceHolder.instance;
        LanguageRuleFactory languageRule = LanguageRuleFactory.InstanceHolder.instance;
        TimeBetweenSurveyRuleFactory timeBetweenSurveyRule = TimeBetweenSurveyRuleFactory.InstanceHolder.instance;
        // ruleChecker is an input of the command processor and needs eventModel, which needs
        // appConfig, so eventModel has to go through the delegate.
        ruleChecker = new TargetRulesCheckerFactory(preferences, userStore, eventModel, countryRule, languageRule, timeBetweenSurveyRule, timeSource, logger, deviceSettings, networkMonitor, timestamps, appInfo);

        TargetingCheckApiFactory targetingCheckApi = new TargetingCheckApiFactory(renleraModule, retrofit);
        VisitorRepositoryFactory visitorRepositoryFactory = new VisitorRepositoryFactory(targetingCheckApi, appInfo);
        TrackingModule trackingModule = new TrackingModule(visitorRepositoryFactory);
        eventRepository = new ConfigRepositoryFactory(renleraModule, trackingModule);
        ruleEvaluator = new TargetCheckSyncFactory(userStore, preferences, ruleLookup, eventRepository, settings);

        TrackingEventServiceFactory trackingEventServiceFactory = new TrackingEventServiceFactory(renleraModule, retrofit);
        trackingEventApi = new ResponseRepositoryFactory(trackingEventServiceFactory, appInfo);

        // Both DAO factories read the same database provider from the core module.
        database = new DatabaseFactory(coreModule, context);
        targetDao = new TargetDaoFactory(coreModule, database);
        responseDao = new ResponseDaoFactory(coreModule, database);
        adapter = new HashMapAdapterFactory(networkModule, moshi);
        mapWildcardAdapter = new MapAdapterFactory(networkModule, moshi);
        // ScreenTargetModule joins the tracking-event API, both DAOs and both map adapters behind
        // jobScheduler, which queueStore and queueRunner then share.
        ScreenTargetModule screenTargetModule = new ScreenTargetModule(trackingEventApi, targetDao, responseDao, schedulerModule, adapter, mapWildcardAdapter);
        jobScheduler = new TrackingEventRepositoryFactory(renleraModule, screenTargetModule);
        queueStore = new QueueStoreFactory(jobScheduler);
        queueRunner = new QueueRunnerFactory(userStore, jobScheduler, apiService);

        // Installed last because CommandProcessorFactory captures ten providers that must already
        // be assigned; caching it means ruleEngine, deviceStore and eventModel all reach one
        // CommandProcessor.
        DelegateFactory.setDelegate(appConfig, DoubleCheck.provider(new CommandProcessorFactory(
                deviceInfo,
                eventTracker,
                pipeline,
                sessionManager,
                ruleChecker,
                ruleEvaluator,
                queueStore,
                queueRunner,
                settings,
                appInfo)));
    }
}
