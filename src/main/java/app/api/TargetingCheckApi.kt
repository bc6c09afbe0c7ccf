/*
 * Declares the Retrofit call that asks the server to check a respondent's targeting on a channel;
 * the wrapper only holds the service and logger, so callers execute the Call themselves.
 */
package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.datasource.JsonTargetingCheckRequest
import app.renlera.sdk.repository.model.JsonTargetingCheckResponse
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class TargetingCheckApi @Inject constructor(
    val service: TargetingCheckService,
    val logger: AppInfo
) {

    interface TargetingCheckService {
        /**
         * The channel and respondent ids both go into the URL, and the request is sent as the
         * body.
         */
        @POST("channels/{channelId}/respondents/{respondentId}/targeting-check")
        fun checkTargeting(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body request: JsonTargetingCheckRequest
        ): Call<JsonTargetingCheckResponse>
    }
}
