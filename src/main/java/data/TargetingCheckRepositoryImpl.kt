/*
 * Posts a respondent's targeting map for a channel and turns the reply into a TargetingCheck
 * holding the last response time and the rules.
 */
package data

import app.api.TargetingCheckApi
import app.renlera.sdk.repository.datasource.JsonTargetingCheckRequest
import app.repository.ConfigRepository
import java.io.IOException
import javax.inject.Inject
import targeting.result.TargetingCheck

internal class TargetingCheckRepositoryImpl @Inject constructor(
    private val targetingCheckApi: TargetingCheckApi
) : ConfigRepository {
    override fun checkTargeting(
        channelId: String,
        respondentId: String,
        targetingMap: Map<String, List<String>>
    ): TargetingCheck? {
        return try {
            val response = targetingCheckApi.service.checkTargeting(
                channelId,
                respondentId,
                JsonTargetingCheckRequest(targetingMap)
            ).execute()

            // A response with no body gives null, the same as a network failure.
            response.body()?.let {
                TargetingCheck(
                    it.lastResponseAt,
                    it.rules,
                )
            }
        } catch (e: IOException) {
            // Only IOException is caught and logged, and any other exception reaches the caller.
            targetingCheckApi.logger.logError(
                "TargetingCheckApi",
                "Network error : ${e.localizedMessage}"
            )
            null
        }
    }
}
