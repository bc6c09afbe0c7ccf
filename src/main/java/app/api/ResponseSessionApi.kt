package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.datasource.JsonResponseSessionRequest
import app.renlera.sdk.repository.model.JsonResponseSession
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * This class only exposes the service; whoever executes createSession handles IOException and
 * error statuses.
 */
class ResponseSessionApi @Inject constructor(
    val service: ResponseSessionService,
    val logger: AppInfo
) {

    interface ResponseSessionService {
        /**
         * The caller passes the cached channel id first; the survey and respondent ids travel in
         * the request.
         */
        @POST("channels/{channelId}/response-sessions")
        fun createSession(
            @Path("channelId") channelId: String,
            @Body request: JsonResponseSessionRequest
        ): Call<JsonResponseSession>
    }
}
