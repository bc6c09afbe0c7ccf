package targeting.check

import app.store.RuleLookup
import app.store.UserStore
import app.repository.ConfigRepository
import config.TargetCacheRepository
import javax.inject.Inject
import logging.renlera.RenleraLogger

/**
 * Sync target checking with the server. Only sends server-side targets for evaluation.
 */
internal class TargetCheckSync @Inject constructor(
    private val cacheRepository: UserStore,
    private val targetCacheRepository: TargetCacheRepository,
    private val channelRepository: RuleLookup,
    private val targetCheckRepository: ConfigRepository,
    private val logger: RenleraLogger,
) {
    /**
     * Requires a channel id and a respondent id; otherwise nothing is fetched.
     */
    fun syncTargetCheck() {
        val channelId = cacheRepository.getChannelId() ?: return

        val survey = targetCacheRepository.getTargeting()

        // Every survey keeps an entry, even with an empty key list, so the map is empty only when
        // there are no cached targets.
        val serverSurvey = survey.mapValues { (_, targets) ->
            targets.filter { it.isServerSide() }.map { it.key }
        }

        if (serverSurvey.isEmpty())
            return

        val respondentId = cacheRepository.getRespondentId()

        if (respondentId.isNullOrEmpty())
            return

        val targetingCheck = targetCheckRepository.checkTargeting(channelId, respondentId, serverSurvey)
        // A null fetch keeps the previous targeting check instead of clearing it.
        if (targetingCheck != null) {
            targetCacheRepository.setTargetingCheck(targetingCheck)
        }
    }

    /**
     * Refetches the cached channel and saves its rule and targeting; a null fetch keeps both.
     */
    fun refreshChannel() {
        val channelId = cacheRepository.getChannelId() ?: return

        val channel = channelRepository.findRule(channelId) ?: return
        cacheRepository.saveChannel(channel)
        targetCacheRepository.setTargeting(channel.rules)
        logger.log("TargetCheckSync : channel $channelId refreshed")
    }
}
