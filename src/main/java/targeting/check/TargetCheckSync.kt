package targeting.check

import app.store.RuleLookup
import app.store.UserStore
import data.repository.ConfigRepository
import data.repository.TargetCacheRepository
import javax.inject.Inject
import logging.sdk.SdkLogger

/**
 * Sync target checking with the server. Only sends server-side targets for evaluation.
 */
class TargetCheckSync @Inject constructor(
    private val cacheRepository: UserStore,
    private val targetCacheRepository: TargetCacheRepository,
    private val channelRepository: RuleLookup,
    private val targetCheckRepository: ConfigRepository,
    private val logger: SdkLogger,
) {
    /**
     * Requires a user id and a non-empty key; otherwise nothing is fetched.
     */
    fun syncTargetCheck() {
        val userId = cacheRepository.getUserId() ?: return

        val survey = targetCacheRepository.getTargets()

        // Every survey keeps an entry, even with an empty key list, so the map is empty only when
        // there are no cached targets.
        val serverSurvey = survey.mapValues { (_, targets) ->
            targets.filter { it.isServerSide() }.map { it.key }
        }

        if (serverSurvey.isEmpty())
            return

        val token = cacheRepository.getRenleraKey()

        if (token.isNullOrEmpty())
            return

        val targetingCheck = targetCheckRepository.fetchTargetCheck(userId, token, serverSurvey)
        // A null fetch keeps the previous targeting check instead of clearing it.
        if (targetingCheck != null) {
            targetCacheRepository.setTargetingCheck(targetingCheck)
        }
    }
}
