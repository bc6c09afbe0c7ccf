package app.sdk2

import app.identity.IdentityInteractor
import app.renlera.sdk.init.model.InitConfig
import app.store.RuleLookup
import app.store.TimestampStore
import app.store.UserStore
import data.repository.ApiService
import data.repository.TargetCacheRepository
import data.repository.VersionConfigRepository
import javax.inject.Inject
import javax.inject.Provider
import lifecycle.flush.LifecycleFlusher
import logging.sdk.SdkLogger

/**
 * Applies startup configuration: version config, consent, visitor identity and channel rules.
 */
internal class SdkInitializer @Inject constructor(
    private val cacheRepository: UserStore,
    private val targetCacheRepository: TargetCacheRepository,
    private val channelRepository: RuleLookup,
    private val logger: SdkLogger,
    private val appConfigRepository: ApiService,
    private val dataStoreRepository: TimestampStore,
    private val identityInteractor: IdentityInteractor,
    private val versionConfigRepository: VersionConfigRepository,
    private val initPresenterProvider: Provider<LifecycleFlusher>,
) {

    /**
     * Version config and consent run before any channel lookup.
     */
    fun initialize(config: InitConfig) {
        initVersionConfig()
        initConsent()
        val channel = channelRepository.findRule(config.channelId)

        // The visitor id and properties are saved even when the channel is not found.
        config.visitorId?.let { visitorId ->
            cacheRepository.saveUserId(visitorId)
        }

        config.visitorProperties?.let { visitorProperties ->
            cacheRepository.setProperties(visitorProperties)
        }

        // Identification only happens when the channel resolves.
        if (channel != null) {
            logger.log("Channel initialized : ${channel.name}")
            cacheRepository.saveRule(channel)
            targetCacheRepository.setChannelRules(channel.rules)
            identifyUser(config)
        }
    }

    /**
     * With no stored version config, a flush is still launched.
     */
    private fun initVersionConfig() {
        val versionConfig = versionConfigRepository.getVersionConfig()
        if (versionConfig == null) {
            initPresenterProvider.get().launchFlush()
            return
        }
        // Ensures a trailing slash, e.g. "x/rpc" becomes "x/rpc/"; an empty endpoint throws on
        // last().
        var endpoint = versionConfig.config.rpcEndpoint
        if (endpoint.last() != '/')
            endpoint += '/'
        cacheRepository.addTag(endpoint)
        targetCacheRepository.setLocalTargetingRefreshTime(versionConfig.config.localTargetingRefreshTime)
        targetCacheRepository.setRemoteTargetingRefreshTime(versionConfig.config.remoteTargetingRefreshTime)
        targetCacheRepository.setEventSubmissionTime(versionConfig.config.eventSubmissionTime)
        // The stored config is cleared once its values are copied.
        versionConfigRepository.clear()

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

        identityInteractor.identify(visitorId)
        if (properties != null) {
            identityInteractor.setProperties(properties)
        }

    }

    /**
     * A change of app name resets consent and stores the new name.
     */
    private fun initConsent() {
        val organizationName = appConfigRepository.getAppName()
        val oldOrgName = dataStoreRepository.getName()
        if (oldOrgName != organizationName) {
            dataStoreRepository.setConsent(false)
            dataStoreRepository.setName(organizationName)
        }

        // Consent is granted here only if missing and the app reports it as required.
        if (!dataStoreRepository.hasConsent()) {
            if (appConfigRepository.isConsentRequired()) {
                dataStoreRepository.setConsent(true)
            }
        }
    }
}
