package app.tracking

import org.threeten.bp.ZonedDateTime

/**
 * Stores tracking events and custom screen names and uploads the unsent events.
 */
interface JobScheduler {
    fun sendTrackingEvents(channelId: String, respondentId: String): Boolean

    /**
     * TrackingEventEntity keeps createdAt as a Date, which holds the instant but no zone.
     */
    fun saveTrackingEvent(
        name: String,
        type: String,
        createdAt: ZonedDateTime,
        properties: HashMap<String, Any>?
    )

    fun getDistinctTrackingEventNames(): List<String>

    fun getCustomScreenNames(): List<String>

    fun saveCustomScreens(notSentScreenList: List<String>)

    fun clearSentTrackingEvents()
}
