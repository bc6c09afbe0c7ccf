package jobs

import app.config.ApiService
import app.store.UserStore
import app.tracking.JobScheduler
import javax.inject.Inject

/**
 * Sends the stored events, then posts the event names the app config does not list yet.
 */
class QueueRunner @Inject constructor(
    private val cacheRepository: UserStore,
    private val jobScheduler: JobScheduler,
    private val appConfigRepository: ApiService,
) {
    /**
     * Needs a channel id and a respondent id; otherwise nothing is sent.
     */
    fun sendEvents() {
        val channelId = cacheRepository.getChannelId() ?: return
        val respondentId = cacheRepository.getRespondentId() ?: return

        // Names are read before the sent events are cleared.
        val eventNames = jobScheduler.getDistinctTrackingEventNames()
        // Events are cleared only after a successful send. If the send fails, they stay stored for
        // a later run.
        if (jobScheduler.sendTrackingEvents(channelId, respondentId)) {
            jobScheduler.clearSentTrackingEvents()
        }

        // Names posted earlier are skipped, so each screen name is posted only once.
        val knownScreens = jobScheduler.getCustomScreenNames()
        val newScreens = eventNames.filterNot { knownScreens.contains(it) }
        // Names are saved only if posting succeeds, so failed names are posted again next time.
        // For example, names [home, cart] with known [home] post [cart].
        if (newScreens.isNotEmpty() && appConfigRepository.sendAppConfigWithScreens(newScreens)) {
            jobScheduler.saveCustomScreens(newScreens)
        }
    }
}
