package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.model.JsonAppConfig
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Posts the app configuration of a channel.
 */
class AppConfigApi @Inject constructor(
    private val service: AppConfigService,
    val logger: AppInfo
) {

    /**
     * True when the server accepted the config; false on a network error or an error status.
     */
    fun postAppConfig(jsCustomPropertyId: String, config: JsonAppConfig): Boolean {
        // execute() blocks the calling thread. Only IOException is caught, so any other exception
        // reaches the caller.
        return try {
            // isSuccessful means a 2xx status; the Unit body is not read.
            service.postAppConfig(jsCustomPropertyId, config).execute().isSuccessful
        } catch (e: IOException) {
            logger.logError("AppConfigApi", "Network error : ${e.localizedMessage}")
            false
        }
    }

    interface AppConfigService {
        /**
         * The channelId path segment is filled from jsCustomPropertyId.
         */
        @POST("channels/{channelId}/app-config")
        fun postAppConfig(@Path("channelId") channelId: String, @Body config: JsonAppConfig): Call<Unit>
    }
}
