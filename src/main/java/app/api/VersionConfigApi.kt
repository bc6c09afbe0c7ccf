/*
 * Declares the Retrofit call that fetches the version config for a platform; the service is
 * exposed as api for callers to execute.
 */
package app.api

import app.info.AppInfo
import app.renlera.sdk.repository.model.JsonVersionConfig
import javax.inject.Inject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The version config API.
 */
class VersionConfigApi @Inject constructor(
    val api: VersionConfigService,
    val logger: AppInfo
) {

    interface VersionConfigService {
        /**
         * The platform string is the only path segment; no channel id is needed.
         */
        @GET("version-config/{platform}")
        fun getVersionConfig(@Path("platform") platform: String): Call<JsonVersionConfig>
    }
}
