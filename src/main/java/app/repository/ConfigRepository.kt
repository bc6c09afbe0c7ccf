package app.repository

import targeting.result.TargetingCheck

/**
 * Asks the server to evaluate the server-side targets, given as target keys per survey id.
 */
internal interface ConfigRepository {
    /**
     * targetingMap maps survey id to target keys, like JsonTargetingCheckRequest.targets.
     */
    fun checkTargeting(
        channelId: String,
        respondentId: String,
        targetingMap: Map<String, List<String>>
    ): TargetingCheck?
}
