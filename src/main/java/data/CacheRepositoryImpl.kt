/*
 * Keeps session, channel and survey state in memory for the lifetime of this instance, and nothing
 * is persisted. Writers are @Synchronized, readers are not, and the two lists are handed out as
 * live views. getChannelId stays null until saveChannelId runs, which AppConfigRepositoryImpl
 * depends on through its non-null assertion.
 */
package data

import app.listener.LiveMessage
import app.listener.ResponseSession
import app.model.ChannelInfo
import app.store.UserStore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

internal class CacheRepositoryImpl @Inject constructor() : UserStore {

    private var channelId: String? = null
    private var session: ResponseSession? = null
    private var channel: ChannelInfo? = null
    /**
     * Kept in insertion order; addMessage does not check for duplicates, unlike skippedSurveyIds.
     */
    private val surveyWidgets = mutableListOf<LiveMessage>()
    /**
     * reduced and surveyOpen are AtomicBoolean, so isReduced and isSurveyOpen see the latest set
     * value without taking the lock.
     */
    private val reduced = AtomicBoolean(false)
    private val surveyOpen = AtomicBoolean(false)
    private var surveyId: String? = null
    private var respondentId: String? = null
    private val skippedSurveyIds = mutableListOf<String>()
    /**
     * Read once when the instance is built: the system property if set, otherwise the built-in
     * default, until setEndpoint replaces it.
     */
    private var endpoint: String = System.getProperty("renlera.rpc.url", "https://rpc.service.example/rpc/")

    @Synchronized
    override fun saveChannelId(channelId: String) {
        this.channelId = channelId
    }

    override fun getChannelId(): String? {
        return channelId
    }

    @Synchronized
    override fun saveSession(session: ResponseSession) {
        this.session = session
    }

    override fun getSession(): ResponseSession? {
        return session
    }

    @Synchronized
    override fun saveVisitorId(visitorId: String) {
        // Not kept in this cache
    }

    @Synchronized
    override fun setProperties(visitorProperties: HashMap<String, Any>) {
        // Not kept in this cache
    }

    @Synchronized
    override fun saveChannel(channel: ChannelInfo) {
        this.channel = channel
    }

    override fun getChannel(): ChannelInfo? {
        return channel
    }

    /**
     * Returns the live backing list, not a copy; it changes with addMessage and clear, and
     * iterating while another thread writes may throw ConcurrentModificationException.
     */
    override fun getMessages(): List<LiveMessage> {
        return surveyWidgets
    }

    @Synchronized
    override fun addMessage(surveyWidget: LiveMessage) {
        surveyWidgets.add(surveyWidget)
    }

    @Synchronized
    override fun clear() {
        // Empties only the message list; channel, session, flags, survey ids and skipped ids keep
        // their values.
        surveyWidgets.clear()
    }

    @Synchronized
    override fun setReduced(value: Boolean) {
        reduced.set(value)
    }

    override fun isReduced(): Boolean {
        return reduced.get()
    }

    @Synchronized
    override fun setSurveyOpen(value: Boolean) {
        surveyOpen.set(value)
    }

    override fun isSurveyOpen(): Boolean {
        return surveyOpen.get()
    }

    @Synchronized
    override fun setSurveyId(surveyId: String?) {
        // Accepts null, so a caller can clear the current survey id.
        this.surveyId = surveyId
    }

    override fun getSurveyId(): String?  = surveyId

    @Synchronized
    override fun setRespondentId(respondentId: String) {
        this.respondentId = respondentId
    }

    override fun getRespondentId(): String? {
        return respondentId
    }

    @Synchronized
    override fun addSkippedSurveyId(surveyId: String) {
        // A repeated id is ignored, so each id appears once; the contains check scans the whole
        // list.
        if (!skippedSurveyIds.contains(surveyId)) skippedSurveyIds.add(surveyId)
    }

    /**
     * Live backing list, same caveat as getMessages.
     */
    override fun getSkippedSurveyIds(): List<String>  = skippedSurveyIds


    /**
     * Replaces the value later returned by getEndpoint.
     */
    @Synchronized
    override fun setEndpoint(endpoint: String) {
        this.endpoint = endpoint
    }

    override fun getEndpoint(): String 
            = endpoint
}
