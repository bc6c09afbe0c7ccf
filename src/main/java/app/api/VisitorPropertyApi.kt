/*
 * Declares the Retrofit call that posts a visitor's properties for a respondent on a channel; the
 * service is exposed as api for callers to execute.
 */
package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.datasource.JsonVisitorPropertyRequest
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class VisitorPropertyApi @Inject constructor(
    val api: VisitorPropertyService,
    val logger: AppInfo
) {

    interface VisitorPropertyService {
        /**
         * Call<Unit> gives no body, so callers learn the outcome only from the response status.
         */
        @POST("channels/{channelId}/respondents/{respondentId}/properties")
        fun sendVisitorProperties(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body request: JsonVisitorPropertyRequest
        ): Call<Unit>
    }
}
