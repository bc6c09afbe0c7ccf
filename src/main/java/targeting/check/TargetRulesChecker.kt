/*
 * Decides which cached surveys may be started and sends their ids in one batch. checkRules reads
 * the cached targeting map and the last stored server check, then drops skipped surveys. It judges
 * client-side targets locally through evaluate, which hands each target type to its own rule
 * object, and judges the rest against the server results. The ids of passing surveys go to a
 * sender that is resolved lazily from its provider.
 */
package targeting.check

import app.factory.SendSurveyIdsInteractor
import app.info.AppInfo
import app.model.Target
import app.store.TimestampStore
import app.store.UserStore
import config.TargetCacheRepository
import javax.inject.Inject
import javax.inject.Provider
import targeting.result.TargetingResult
import targeting.rules.AlwaysPassRule
import targeting.rules.DeviceModelRule
import targeting.rules.DeviceVersionRule
import targeting.rules.LocalTimeDelayRule
import targeting.rules.MobileNetworkRule
import targeting.rules.StringListRule
import targeting.rules.ZonedTimeDelayRule

/**
 * The survey-id sender comes through a Provider, so it is resolved only when at least one survey
 * passes.
 */
internal class TargetRulesChecker @Inject constructor(
    private val targetCacheRepository: TargetCacheRepository,
    private val cacheRepository: UserStore,
    private val startSurveyCommandInteractorProvider: Provider<SendSurveyIdsInteractor>,
    private val multipleTargetRuleInteractor: AlwaysPassRule,
    private val deviceTargetRuleInteractor: MobileNetworkRule,
    private val screenTargetRuleInteractor: StringListRule,
    private val delayTargetRuleInteractor: LocalTimeDelayRule,
    private val countryTargetRuleInteractor: DeviceModelRule,
    private val languageTargetRuleInteractor: DeviceVersionRule,
    private val timeBetweenSurveyTargetRuleInteractor: ZonedTimeDelayRule,
    private val dataStoreRepository: TimestampStore,
    private val renleraLog: AppInfo,
) {

    /**
     * A survey passes when none of its client-side targets blocks and no server result marks any
     * of its targets false; for example, if survey B has a client target returning BLOCKING, only
     * survey A is sent.
     */
    fun checkRules() {
        // While a survey is open, nothing is evaluated and no survey ids are sent.
        if (cacheRepository.isSurveyOpen()) return

        // This maps each survey id to its list of targets.
        val targets = targetCacheRepository.getTargeting()
        // This is null when no server check has been stored, and then client-side results alone
        // decide.
        val targetingCheck = targetCacheRepository.getTargetingCheck()
        // Ids are added in the iteration order of the targeting map.
        val allPassSurvey = mutableListOf<String>()
        val skippedSurveyIds = cacheRepository.getSkippedSurveyIds()

        // Surveys whose key is already among the skipped survey ids are skipped entirely.
        targets
            .filter { !skippedSurveyIds.contains(it.key) }
            .forEach { (surveyId, surveyTargets) ->
                val clientSideTargets = surveyTargets.filterNot { it.isServerSide() }

                // Client-side targets are evaluated locally; one BLOCKING result excludes the
                // survey.
                val hasClientFail =
                    clientSideTargets.any { evaluate(it) == TargetingResult.BLOCKING }

                // Server results are consulted only after every client-side target has passed.
                if (!hasClientFail) {
                    // A target absent from the rules yields null rather than false, so it does not
                    // fail the survey.
                    val rules = targetingCheck?.rules
                    // A survey fails server-side when any of its targets was reported as false
                    val hasServerFail = !rules.isNullOrEmpty() &&
                            surveyTargets.any { rules[surveyId]?.get(it.key) == false }

                    if (!hasServerFail) {
                        allPassSurvey.add(surveyId)
                    }
                }
            }

        // This is logged on every call that gets past the open-survey check, whether or not any
        // survey passed.
        renleraLog.log("CHECK", "check rules")

        // With an empty list the sender is never resolved and nothing is sent.
        if (allPassSurvey.isNotEmpty()) {
            startSurveyCommandInteractorProvider.get().sendSurveyIds(allPassSurvey)
        }
    }

    /**
     * Clock-delay targets use the current screen time, string-list targets the current screen, and
     * zoned-delay targets the stored timestamp; any other target type passes.
     */
    private fun evaluate(target: Target): TargetingResult = when (target) {
        is Target.NetworkTarget -> deviceTargetRuleInteractor.evaluate(target)
        is Target.ClockDelayTarget -> delayTargetRuleInteractor.checkDelay(target, targetCacheRepository.getCurrentScreenTime())
        is Target.AlwaysPassTarget -> multipleTargetRuleInteractor.evaluate(target)
        is Target.StringListTarget -> screenTargetRuleInteractor.checkValues(target, targetCacheRepository.getCurrentScreen())
        is Target.ZonedDelayTarget -> timeBetweenSurveyTargetRuleInteractor.checkDelay(target, dataStoreRepository.getTimestamp())
        is Target.DeviceModelTarget -> countryTargetRuleInteractor.evaluate(target)
        is Target.DeviceVersionTarget -> languageTargetRuleInteractor.evaluate(target)
        else -> TargetingResult.PASSING
    }
}
