package app.sdk2

import identity.IdentityInteractor
import app.renlera.sdk.init.model.InitConfig
import app.store.RuleLookup
import app.store.TimestampStore
import app.store.UserStore
import app.config.ApiService
import config.TargetCacheRepository
import app.config.VersionConfigRepository
import javax.inject.Inject
import javax.inject.Provider
import lifecycle.flush.LifecycleFlusher
import logging.renlera.RenleraLogger

/**
 * Applies startup configuration: version config, app config, visitor identity and channel rules.
 */
internal class SdkInitializer @Inject constructor(
    private val cacheRepository: UserStore,
    private val targetCacheRepository: TargetCacheRepository,
    private val channelRepository: RuleLookup,
    private val logger: RenleraLogger,
    private val appConfigRepository: ApiService,
    private val dataStoreRepository: TimestampStore,
    private val identityInteractor: IdentityInteractor,
    private val versionConfigRepository: VersionConfigRepository,
    private val initPresenterProvider: Provider<LifecycleFlusher>,
) {

    /**
     * Version config and app config run before any channel lookup.
     */
    fun initialize(config: InitConfig) {
        initVersionConfig()
        initAppConfig()
        val channel = channelRepository.findRule(config.channelId)

        // The visitor id and properties are saved even when the channel is not found.
        config.visitorId?.let { visitorId ->
            cacheRepository.saveVisitorId(visitorId)
        }

        config.visitorProperties?.let { visitorProperties ->
            cacheRepository.setProperties(visitorProperties)
        }

        // Identification only happens when the channel resolves.
        if (channel != null) {
            logger.log("Channel initialized : ${channel.name}")
            cacheRepository.saveChannel(channel)
            targetCacheRepository.setTargeting(channel.rules)
            identifyUser(config)
        }
    }

    /**
     * With no stored version config, a flush is still launched.
     */
    private fun initVersionConfig() {
        val versionConfig = versionConfigRepository.fetchVersionConfig()
        if (versionConfig == null) {
            initPresenterProvider.get().launchFlush()
            return
        }
        // Ensures a trailing slash, e.g. "x/rpc" becomes "x/rpc/"; an empty endpoint throws on
        // last().
        var endpoint = versionConfig.config.rpcEndpoint
        if (endpoint.last() != '/')
            endpoint += '/'
        cacheRepository.setEndpoint(endpoint)
        targetCacheRepository.setLocalTargetingRefreshTime(versionConfig.config.localTargetingRefreshTime)
        targetCacheRepository.setRemoteTargetingRefreshTime(versionConfig.config.remoteTargetingRefreshTime)
        targetCacheRepository.setEventSubmissionTime(versionConfig.config.eventSubmissionTime)
        // updateBaseUrl builds a new base URL from the copied values but stores none: requests keep
        // the first one.
        versionConfigRepository.updateBaseUrl()

        // When the global kill switch is set, no flush is launched.
        if (versionConfig.capabilities.globalKillSwitch) return

        initPresenterProvider.get().launchFlush()
    }

    /**
     * The visitor id may be null and is passed to identify as is.
     */
    private fun identifyUser(config: InitConfig) {
        val visitorId = config.visitorId
        val properties = config.visitorProperties

        identityInteractor.setVisitorId(visitorId)
        if (properties != null) {
            identityInteractor.setVisitorProperties(properties)
        }

    }

    /**
     * A change of app version clears the sent flag and stores the new version, so the app config
     * is sent once per app version.
     */
    private fun initAppConfig() {
        val appVersion = appConfigRepository.getAppVersion()
        val storedAppVersion = dataStoreRepository.getAppVersion()
        if (storedAppVersion != appVersion) {
            dataStoreRepository.setAppConfigSent(false)
            dataStoreRepository.setAppVersion(appVersion)
        }

        // The app config is sent only if not yet sent for this version; the flag is set on success.
        if (!dataStoreRepository.isAppConfigSent()) {
            if (appConfigRepository.sendAppConfig()) {
                dataStoreRepository.setAppConfigSent(true)
            }
        }
    }
}
