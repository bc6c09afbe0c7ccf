package data

import app.listener.LiveMessage
import app.listener.ResponseSession
import app.model.ChannelInfo
import app.store.UserStore
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * In-memory store: nothing survives process death, and a fresh instance starts empty with the
 * default endpoint.
 */
internal class CacheRepositoryImpl @Inject constructor() : UserStore {

    /**
     * Written under the instance lock; reads are unsynchronized, so another thread may see an
     * older value.
     */
    private var channelId: String? = null
    private var session: ResponseSession? = null
    private var channel: ChannelInfo? = null
    private val surveyWidgets = mutableListOf<LiveMessage>()
    private val sessionStarted = AtomicBoolean(false)
    private val surveyOpen = AtomicBoolean(false)
    private var visitorId: String? = null
    private var respondentId: String? = null
    private val surveyIds = mutableListOf<String>()
    private var endpoint: String = System.getProperty("renlera.rpc.url", "https://rpc.service.example/rpc/")

    @Synchronized
    override fun setLanguage(channelId: String) {
        this.channelId = channelId
    }

    override fun getUserId(): String? {
        return channelId
    }

    @Synchronized
    override fun saveSession(session: ResponseSession) {
        this.session = session
    }

    override fun getSession(): ResponseSession? {
        return session
    }

    /**
     * Calls have no effect; nothing stored here can be read back.
     */
    @Synchronized
    override fun saveUserId(visitorId: String) {
        // Not kept in this cache
    }

    @Synchronized
    override fun setProperties(visitorProperties: HashMap<String, Any>) {
        // Not kept in this cache
    }

    @Synchronized
    override fun saveRule(channel: ChannelInfo) {
        this.channel = channel
    }

    override fun getRule(): ChannelInfo? {
        return channel
    }

    /**
     * Returns the live backing list, not a copy; it changes with addEvent and clear, and iterating
     * while another thread writes may throw ConcurrentModificationException.
     */
    override fun getEvents(): List<LiveMessage> {
        return surveyWidgets
    }

    @Synchronized
    override fun addEvent(surveyWidget: LiveMessage) {
        surveyWidgets.add(surveyWidget)
    }

    @Synchronized
    override fun clear() {
        surveyWidgets.clear()
    }

    @Synchronized
    override fun setReady(value: Boolean) {
        sessionStarted.set(value)
    }

    override fun isReady(): Boolean {
        return sessionStarted.get()
    }

    @Synchronized
    override fun setOptedOut(value: Boolean) {
        surveyOpen.set(value)
    }

    override fun isOptedOut(): Boolean {
        return surveyOpen.get()
    }

    @Synchronized
    override fun setScreenId(screenId: String?) {
        visitorId = screenId
    }

    override fun getScreenId(): String?  = visitorId

    @Synchronized
    override fun setRenleraKey(respondentId: String) {
        this.respondentId = respondentId
    }

    override fun getRenleraKey(): String? {
        return respondentId
    }

    /**
     * Duplicates are ignored, so each id appears once, in first-added order.
     */
    @Synchronized
    override fun setAuthToken(surveyId: String) {
        if (!surveyIds.contains(surveyId)) surveyIds.add(surveyId)
    }

    /**
     * Live backing list, same caveat as getEvents.
     */
    override fun getTags(): List<String>  = surveyIds


    /**
     * Replaces the value later returned by getLocale.
     */
    @Synchronized
    override fun addTag(endpoint: String) {
        this.endpoint = endpoint
    }

    override fun getLocale(): String 
            = endpoint
}
