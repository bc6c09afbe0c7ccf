/*
 * Fetches the version configuration for the device's platform and maps the response body to
 * VersionConfig, returning null on an IOException or a missing body.
 */
package data

import app.renlera.sdk.init.model.VersionConfig
import javax.inject.Inject
import app.config.VersionConfigRepository
import app.device.DeviceConfigurationRepository
import retrofit2.Retrofit
import api.HostProvider
import app.api.VersionConfigApi
import x.VersionConfigMapper
import java.io.IOException

class VersionConfigRepositoryImpl @Inject constructor(
    private val versionConfigApi: VersionConfigApi,
    private val hostProvider: HostProvider,
    private val retrofit: Retrofit,
    private val deviceConfigRepository: DeviceConfigurationRepository
) : VersionConfigRepository {

    override fun fetchVersionConfig(): VersionConfig? {
        val platform = deviceConfigRepository.getPlatform()
        return try {
            val response = versionConfigApi.api.getVersionConfig(platform)
                .execute()
            // Retrofit gives a null body for non-2xx answers, so those also yield null.
            response.body()?.let {
                VersionConfigMapper.toVersionConfig(it)
            }
        } catch (exception: IOException) {
            versionConfigApi.logger.log("VersionConfigApi", "Network error : " + exception.localizedMessage)
            null
        }
    }

    override fun updateBaseUrl() {
        // The endpoint, then the device id, then '/' are joined because Retrofit requires a base
        // URL that ends in a slash.
        retrofit.newBuilder()
            .baseUrl(hostProvider.getUrlSource().getEndpoint() + hostProvider.getPathSource().getDeviceId() + '/')
    }
}
