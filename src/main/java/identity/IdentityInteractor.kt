package identity

import app.store.UserStore
import app.visitor.IdentityRepository
import app.visitor.VisitorPropertyRepository
import javax.inject.Inject

/**
 * Identifies the visitor on the channel and sends the visitor's properties.
 */
class IdentityInteractor @Inject constructor(
    private val identityRepository: IdentityRepository,
    private val cacheRepository: UserStore,
    private val visitorPropertyRepository: VisitorPropertyRepository,
) {
    /**
     * Keeps the respondent id of the fetched identity; without a channel id
     * nothing is fetched.
     */
    fun setVisitorId(visitorId: String?) {
        val channelId = cacheRepository.getChannelId() ?: return
        // A null identity leaves the stored respondent id as it was.
        identityRepository.fetchIdentity(channelId, visitorId)?.let {
            cacheRepository.setRespondentId(it.respondentId)
        }
    }

    /**
     * Sends nothing until both a channel id and a respondent id are known.
     */
    fun setVisitorProperties(visitorProperties: Map<String, Any?>) {
        val channelId = cacheRepository.getChannelId() ?: return
        val respondentId = cacheRepository.getRespondentId() ?: return
        // The map is copied into a HashMap because the repository takes HashMap<String, Any>. The
        // cast is unchecked, so null values stay in the copy as they are.
        @Suppress("UNCHECKED_CAST")
        visitorPropertyRepository.sendVisitorProperties(channelId, respondentId, HashMap(visitorProperties) as HashMap<String, Any>)
    }
}
