/*
 * Declares the Retrofit call that uploads a batch of tracking events for one respondent; the
 * wrapper exposes the service as api, and callers execute the returned Call.
 */
package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.datasource.TrackingEventRequest
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The tracking event API.
 */
class TrackingEventApi @Inject constructor(
    val api: TrackingEventService,
    val logger: AppInfo
) {

    interface TrackingEventService {
        /**
         * The whole list goes in one request, and Call<Unit> means only the response status tells
         * success.
         */
        @POST("channels/{channelId}/respondents/{respondentId}/events")
        fun sendTrackingEvents(
            @Path("channelId") channelId: String,
            @Path("respondentId") respondentId: String,
            @Body events: List<TrackingEventRequest>
        ): Call<Unit>
    }
}
