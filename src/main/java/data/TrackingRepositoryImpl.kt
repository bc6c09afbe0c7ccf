/*
 * Keeps tracking events and custom screen names in local DAOs and uploads unsent events to the
 * tracking API. saveTrackingEvent stores each event with its properties as JSON and its time as a
 * Date. sendTrackingEvents reads the unsent rows, rebuilds requests with parsed properties and
 * zoned timestamps, posts them all in one call, and flags those rows as sent only after a 2xx
 * answer. clearSentTrackingEvents deletes only flagged rows, so it removes nothing until a send
 * has succeeded.
 */
package data

import app.renlera.sdk.repository.database.entity.CustomScreenEntity
import app.renlera.sdk.repository.database.entity.TrackingEventEntity
import app.renlera.sdk.repository.datasource.TrackingEventRequest
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.ZonedDateTime
import app.database.CustomScreenDao
import app.database.SessionDao
import app.tracking.JobScheduler
import app.api.TrackingEventApi

class TrackingRepositoryImpl @Inject constructor(
    private val trackingEventApi: TrackingEventApi,

    private val trackingEventDao: SessionDao,
    private val customScreenDao: CustomScreenDao,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val jsonHashMapAdapter: JsonAdapter<HashMap<String, Any>>,
    private val jsonMapAdapter: JsonAdapter<Map<String, Any>>
) : JobScheduler {

    override fun sendTrackingEvents(
        channelId: String,
        respondentId: String
    ): Boolean {
        val unsentTrackingEvents = trackingEventDao.getUnsentTrackingEvents()
        // Null or empty returns false, the same value a failed upload gives, so callers cannot
        // tell "nothing to send" from "send failed".
        if (unsentTrackingEvents.isNullOrEmpty()) {
            return false
        }
        val trackingEventRequests = unsentTrackingEvents.map {
            // Calendar.getInstance() carries the device's default zone, so the stored instant is
            // rendered in that zone.
            val trackingEventCalendar = Calendar.getInstance().apply {
                time = it.createdAt
            }
            TrackingEventRequest(
                name = it.name,
                type = it.type,
                createdAt = DateTimeUtils.toZonedDateTime(trackingEventCalendar),
                properties = it.properties?.let { json -> jsonMapAdapter.fromJson(json) },
                uid = uniqueIdGenerator.generateId()
            )
        }

        // Both a non-2xx answer and an IOException leave this false, so the rows stay unsent for
        // the next call.
        var success = false
        try {
            // Success means the server answered with a 2xx status.
            success = trackingEventApi.api.sendTrackingEvents(channelId, respondentId, trackingEventRequests)
                .execute().isSuccessful
        } catch (exception: IOException) {
            trackingEventApi.logger.log("TrackingEventApi", "Network error : " + exception.localizedMessage)
        }

        if (success) {
            // Only the rows read at the start are flagged, so events inserted during the upload
            // stay unsent.
            trackingEventDao.updateTrackingEvents(unsentTrackingEvents.map { it.copy(isSent = true) } )
        }

        return success
    }

    override fun saveTrackingEvent(
        name: String,
        type: String,
        createdAt: ZonedDateTime,
        properties: HashMap<String, Any>?
    ) {
        // Null or empty properties are stored as null rather than "{}".
        val eventJsonProperties = properties.takeIf { it?.isNotEmpty() == true }
            ?.let {
                jsonHashMapAdapter.toJson(properties)
            }

        trackingEventDao.insert(
            TrackingEventEntity(
                type = type,
                name = name,
                properties = eventJsonProperties,
                createdAt = DateTimeUtils.toDate(createdAt.toInstant())
            )
        )
    }

    override fun getDistinctTrackingEventNames(): List<String> {
        // distinct keeps the first occurrence of each name in DAO order.
        return trackingEventDao.getAllTrackingEvents().map { it.name }.distinct()
    }

    override fun getCustomScreenNames(): List<String> {
        return customScreenDao.getAllCustomScreens().map { it.name }
    }

    override fun saveCustomScreens(notSentScreenList: List<String>) {
        customScreenDao.insertAll(notSentScreenList.map { CustomScreenEntity(name = it) })
    }

    override fun clearSentTrackingEvents() {
        trackingEventDao.deleteSentTrackingEvents()
    }
}
