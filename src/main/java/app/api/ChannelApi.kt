/*
 * Fetches one channel by id through a Retrofit service and turns every caught network failure into
 * a null result for the caller.
 */
package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.model.JsonChannel
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Fetches a channel with its targeting rules.
 */
class ChannelApi @Inject constructor(
    private val service: ChannelService,
    val logger: AppInfo
) {

    /**
     * Null on a network error or an empty body.
     */
    fun getChannel(channelId: String): JsonChannel? {
        // execute() runs the request on the calling thread, and body() is also null for a non-2xx
        // status, so null covers error statuses too, not only network errors.
        return try {
            service.getChannel(channelId).execute().body()
        } catch (e: IOException) {
            // logError always writes to logcat, even when AppInfo's debug flag is off.
            logger.logError("ChannelApi", "Network error : ${e.localizedMessage}")
            null
        }
    }

    interface ChannelService {
        @GET("channels/{channelId}")
        fun getChannel(@Path("channelId") channelId: String): Call<JsonChannel>
    }
}
