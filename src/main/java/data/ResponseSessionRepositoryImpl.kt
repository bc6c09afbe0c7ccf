/*
 * Asks the server to create a response session for a survey and maps the reply to a
 * ResponseSession. The request combines the cached channel and respondent ids, device details and
 * the current screen. The call runs synchronously on the caller's thread, and the result is logged
 * as JSON whether or not a session came back.
 */
package data

import app.api.ResponseSessionApi
import app.renlera.sdk.repository.datasource.JsonResponseSessionDevice
import app.renlera.sdk.repository.datasource.JsonResponseSessionNavigation
import app.renlera.sdk.repository.datasource.JsonResponseSessionRequest
import com.squareup.moshi.Moshi
import app.device.DeviceConfigurationRepository
import config.TargetCacheRepository
import java.io.IOException
import javax.inject.Inject
import app.listener.ResponseSession
import logging.renlera.RenleraLogger
import mapper.toResponseSession
import app.sdk.SdkInfo
import app.store.TimestampStore
import app.store.UserStore
import app.tracking.TrackerLookup

internal class ResponseSessionRepositoryImpl @Inject constructor(
    private val responseSessionApi: ResponseSessionApi,
    private val cacheRepository: UserStore,
    private val logger: RenleraLogger,
    private val moshi: Moshi,
    private val deviceConfigurationRepository: DeviceConfigurationRepository,
    private val dataStoreRepository: TimestampStore,
    private val targetCacheRepository: TargetCacheRepository,
) : TrackerLookup {
    /**
     * Returns null when the channel id or respondent id is missing, when the request fails with an
     * IOException, or when the body is empty.
     */
    override fun findTracker(surveyId: String): ResponseSession? {
        val channelId = cacheRepository.getChannelId()
        val respondentId = cacheRepository.getRespondentId()

        // A blank id counts as missing, so " " also returns null before any request is made.
        if (channelId.isNullOrBlank() || respondentId.isNullOrBlank()) {
            return null
        }

        // Only the large-screen flag decides this: a large screen is "tablet" and anything else is
        // "mobile".
        val deviceType = if (deviceConfigurationRepository.isLargeScreen()) "tablet" else "mobile"

        // originId comes from the stored device id, referrer carries the SDK version and type
        // carries the country.
        val device = JsonResponseSessionDevice(
            userAgent = SdkInfo.userAgent,
            deviceType = deviceType,
            deviceVersion = deviceConfigurationRepository.getOsVersion(),
            locale = deviceConfigurationRepository.getLanguage(),
            originId = dataStoreRepository.getDeviceId(),
            referrer = SdkInfo.version,
            timezone = deviceConfigurationRepository.getTimezone(),
            type = deviceConfigurationRepository.getCountry(),
        )

        val navigation = JsonResponseSessionNavigation(
            pageToken = targetCacheRepository.getCurrentScreen().orEmpty(),
        )

        val session = JsonResponseSessionRequest(
            channelId = surveyId,
            rid = respondentId,
            optOut = false,
            phony = false,
            device = device,
            navigation = navigation,
        )

        return try {
            // Only IOException is caught below, so any other exception thrown by the call reaches
            // the caller.
            val response = responseSessionApi.service.createSession(
                channelId,
                session
            ).execute()

            // A response with no body gives null.
            response.body()?.toResponseSession()
        } catch (e: IOException) {
            responseSessionApi.logger.logError(
                "ResponseSessionApi",
                "Network error : ${e.localizedMessage}"
            )
            null
        }.also {
            // A null result is logged as well, as the JSON literal null.
            logger.log("SessionRepositoryImpl : ${moshi.adapter(ResponseSession::class.java).toJson(it)}")
        }
    }
}
