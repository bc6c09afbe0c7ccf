/*
 * Posts this app's configuration to AppConfigApi under the cached channel id: the installed
 * version name, SdkInfo.version, the platform string and a list of screen names. sendAppConfig
 * builds the screen list from the activities declared in the app's own package, while
 * sendAppConfigWithScreens takes it from the caller. Both return the API's boolean result.
 */
package data

import android.content.Context
import android.content.pm.PackageManager
import app.renlera.sdk.repository.model.JsonAppConfig
import app.sdk.SdkInfo
import app.store.UserStore
import app.config.ApiService
import app.device.DeviceConfigurationRepository
import app.api.AppConfigApi
import javax.inject.Inject

/**
 * implementing [ApiService]
 * @param context: Context
 * @param appConfigApi: [AppConfigApi]
 * @param cacheRepository: [UserStore]
 * @param deviceConfigRepository: [DeviceConfigurationRepository]
 */
internal class AppConfigRepositoryImpl @Inject constructor(
    private val context: Context,
    private val appConfigApi: AppConfigApi,
    private val cacheRepository: UserStore,
    private val deviceConfigRepository: DeviceConfigurationRepository,
) : ApiService {

    override fun sendAppConfig(): Boolean {
        getVersionName().let {
            // Throws NullPointerException if no channel id has been cached yet.
            return appConfigApi.postAppConfig(
                jsCustomPropertyId = cacheRepository.getChannelId()!!,
                config = JsonAppConfig(
                    it,
                    SdkInfo.version,
                    deviceConfigRepository.getPlatform(),
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_ACTIVITIES
                    ).activities.map { it.name }
                )
            )
        }
    }

    override fun getAppVersion(): String {
        return getVersionName()
    }

    /**
     * Sends the same request as sendAppConfig, except that the caller's list replaces the declared
     * activity names; it also needs a cached channel id.
     */
    override fun sendAppConfigWithScreens(customScreenList: List<String>): Boolean {
        getVersionName().let {
            return appConfigApi.postAppConfig(
                jsCustomPropertyId = cacheRepository.getChannelId()!!,
                config = JsonAppConfig(
                    it,
                    SdkInfo.version,
                    deviceConfigRepository.getPlatform(),
                    customScreenList
                )
            )
        }
    }

    /**
     * Flag 0 asks for package info without extra component lists, which is enough for the version
     * name.
     */
    private fun getVersionName() = context.packageManager.getPackageInfo(context.packageName, 0).versionName

}
