package identity

import app.store.UserStore
import app.visitor.EventQueue
import app.visitor.VisitorPropertyRepository
import javax.inject.Inject

/**
 * Identifies the visitor on the channel and sends the visitor's properties.
 */
class IdentityInteractor @Inject constructor(
    private val eventQueue: EventQueue,
    private val cacheRepository: UserStore,
    private val visitorPropertyRepository: VisitorPropertyRepository,
) {
    /**
     * Keeps the respondent id of the fetched identity as the Renlera key; without a channel id
     * nothing is fetched.
     */
    fun setVisitorId(visitorId: String?) {
        val channelId = cacheRepository.getUserId() ?: return
        eventQueue.fetchIdentity(channelId, visitorId)?.let {
            cacheRepository.setRenleraKey(it.respondentId)
        }
    }

    /**
     * Sends nothing until both a channel id and a respondent key are known.
     */
    fun setVisitorProperties(visitorProperties: Map<String, Any?>) {
        val channelId = cacheRepository.getUserId() ?: return
        val respondentId = cacheRepository.getRenleraKey() ?: return
        @Suppress("UNCHECKED_CAST")
        visitorPropertyRepository.sendVisitorProperties(channelId, respondentId, HashMap(visitorProperties) as HashMap<String, Any>)
    }
}
