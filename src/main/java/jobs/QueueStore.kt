package jobs

import app.tracking.JobScheduler
import javax.inject.Inject
import org.threeten.bp.ZonedDateTime

/**
 * Stores a tracked event locally until QueueRunner sends it.
 */
class QueueStore @Inject constructor(
    private val jobScheduler: JobScheduler,
) {
    /**
     * attributes may be null. This only stores the event; nothing is sent here.
     */
    fun schedule(name: String, type: String, createdAt: ZonedDateTime, attributes: HashMap<String, Any>?) {
        jobScheduler.saveTrackingEvent(name, type, createdAt, attributes)
    }
}
