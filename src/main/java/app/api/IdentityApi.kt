package app.api

import app.info.AppInfo
import app.renlera.sdk.init.model.Identity
import java.io.IOException
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Resolves the respondent of a visitor on a channel.
 */
class IdentityApi @Inject constructor(
    private val service: IdentityService,
    val logger: AppInfo
) {

    /**
     * Null on a network error or an empty body; a null token asks for an anonymous respondent.
     */
    fun getIdentity(channelId: String, token: String?): Identity? {
        return try {
            // A non-2xx status gives a null body() too; the error body is not read.
            service.getIdentity(channelId, token).execute().body()
        } catch (e: IOException) {
            logger.logError("IdentityApi", "Network error : ${e.localizedMessage}")
            null
        }
    }

    interface IdentityService {
        @GET("channels/{channelId}/identity")
        fun getIdentity(@Path("channelId") channelId: String, @Query("token") token: String?): Call<Identity>
    }
}
