/*
 * Runs a live question-and-answer exchange over a web socket. track stores the event listener,
 * makes this object the socket's listener, connects and sends a start message. onMessage then
 * sorts incoming text by substring: for a question it passes the question texts to the listener
 * before a single call to action, and it answers a "none" call to action at once. Both that
 * automatic reply and saveAnswer go through sendAnswer, which needs a cached session with a token
 * and a response id. setEnabled detaches the listener, may send a quit, then waits and cancels the
 * connection, and flush reconnects after a pause.
 */
package data

import app.renlera.sdk.repository.model.JsonLiveResponseMessage
import app.renlera.sdk.repository.model.JsonSendLive
import app.renlera.sdk.repository.model.JsonSendLiveAnswer
import app.renlera.sdk.repository.model.JsonSendLivePayload
import app.renlera.sdk.repository.model.JsonSendLiveResponse
import com.squareup.moshi.JsonAdapter
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import app.listener.EventListener
import app.listener.LiveButton
import app.listener.LiveMessage
import app.network.LiveWebSocket
import app.network.Listener
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import app.store.UserStore
import app.tracking.TrackingClient

/**
 * There is one instance per injector, so each call to track replaces the listener that every later
 * callback uses.
 */
@Singleton
internal class LiveResponseRepositoryImpl @Inject constructor(
    private val webSocket: LiveWebSocket,
    private val moshiMessageAdapterLive: JsonAdapter<JsonLiveResponseMessage>,
    @Named("MoshiSendLiveAdapter") private val moshiSendLiveAdapter: JsonAdapter<JsonSendLive>,
    private val cacheRepository: UserStore,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val clock: Clock
) : TrackingClient, Listener {

    /**
     * This is null until track is first called, so callbacks that run earlier reach no listener.
     */
    private var liveMessageListener: EventListener? = null

    override fun track(responseId: String, token: String, liveMessageListener: EventListener) {
        this.liveMessageListener = liveMessageListener

        // The listener, token and response id are all set before connect, and the start message
        // goes out right after it with a null payload.
        webSocket.listener = this
        webSocket.token = token
        webSocket.responseId = responseId
        webSocket.connect()
        webSocket.socket().send(
            moshiSendLiveAdapter.toJson(
                JsonSendLive(
                    token, "response.start", null,
                ),
            ),
        )
    }

    /**
     * The text goes out as one "string" response under actionId, and an empty actionId sends the
     * answer with no responses.
     */
    override fun saveAnswer(questionId: String, actionId: String, text: String) {
        sendAnswer(questionId, actionId, text)
    }

    override fun setEnabled(isEnabled: Boolean) {
        // The socket is ended on purpose from here: its close (the server's reply to the quit, or
        // the cancel below) must not reach onClosed, which would reconnect it.
        webSocket.listener = null
        // A quit is sent only when isEnabled is true, the cached session has a non-blank token and
        // response id, and a connection exists; in every other case the socket is just cancelled
        // below.
        if (isEnabled) {
            cacheRepository.getSession()?.let {
                val token = it.token
                if (!token.isNullOrBlank() && !it.responseId.isNullOrBlank()) {
                    val response = JsonSendLive(
                        token,
                        "response.quit",
                        null,
                    )
                    val message = moshiSendLiveAdapter.toJson(response)
                    if (webSocket.connection != null) webSocket.socket().send(message)
                }
            }
        }

        if (webSocket.connection != null) {
            // This blocks the calling thread for 3 seconds whenever a connection exists, even when
            // no quit was sent.
            Thread.sleep(3000)
            // The server may have closed it meanwhile (it does after a quit).
            webSocket.connection?.cancel()
        }
    }

    override fun flush() {
        // This blocks the caller for 2 seconds, then reconnects without setting a listener or
        // sending a start message.
        Thread.sleep(2000)
        webSocket.connect()
    }

    override fun onClosed() {
        // A closed socket is reported only as onFinish, and only while this object is still the
        // socket's listener.
        liveMessageListener?.onFinish()
    }

    override fun onMessage(message: String) {
        // The checks run in order (question, then start, then end) against the raw text, so a
        // question whose text contains "response.end" is still handled as a question.
        if (message.contains("response.question")) {
            moshiMessageAdapterLive.fromJson(message)
                ?.apply {
                    val callToAction = payload.question.callToAction
                    val input = callToAction.input
                    val choices = callToAction.choices
                    val scores = callToAction.scores

                    // Only the first non-null call to action is used: input, then choices, then
                    // scores, then the "none" type. A question that matches none of these
                    // dispatches nothing, not even its texts.
                    if (input != null) {
                        // The question texts go to the listener first, and with cached messages
                        // present this can block for 1.5 seconds per text before the input
                        // callback fires.
                        dispatchMessages(this)
                        liveMessageListener?.onInput(
                            LiveMessage.LiveInput(
                                payload.question.id,
                                input.id,
                                input.type,
                                input.payload.validation,
                                false,
                                null,
                            )
                        )
                    } else if (choices != null) {
                        dispatchMessages(this)
                        // The listener gets the call-to-action type and one button per choice,
                        // built from its id, emoji and label.
                        liveMessageListener?.onButtons(
                            LiveMessage.LiveButtons(
                                payload.question.id,
                                payload.question.callToAction.type,
                                choices.map { choice ->
                                    LiveButton(
                                        choice.id,
                                        choice.payload.emoji,
                                        choice.payload.label
                                    )
                                },
                                false,
                            )
                        )
                    } else if (scores != null) {
                        dispatchMessages(this)
                        // Each score fills the same LiveButton shape as a choice, with its value
                        // in the place a choice's label takes.
                        liveMessageListener?.onScore(
                            LiveMessage.LiveScore(
                                payload.question.id,
                                payload.question.callToAction.type,
                                scores.map { score ->
                                    LiveButton(
                                        score.id,
                                        score.payload.emoji,
                                        score.payload.value
                                    )
                                },
                                false,
                            )
                        )
                    } else if (callToAction.type == "none") {
                        dispatchMessages(this)
                        // Passing a null action id sends an answer with an empty response list, so
                        // nothing is shown to the listener for this question.
                        sendAnswer(payload.question.id, null, null)
                    }
                }
        } else if (message.contains("response.start")) {
            // Any message containing "response.start" opens the exchange, including the server's
            // echo of the start sent in track.
            liveMessageListener?.onOpen()
        } else if (message.contains("response.end")) {
            liveMessageListener?.onEnd()
        }
    }

    /**
     * Shows each question text before its call to action; callers run this ahead of the callback
     * for the call to action itself.
     */
    private fun dispatchMessages(message: JsonLiveResponseMessage) {
        // The texts are kept in the order the message lists them.
        val liveMessages = message.payload.question.messages.map { text ->
            LiveMessage.LiveMessageText(
                text.id,
                text.type,
                text.text
            )
        }

        // Messages are paced only when cached events already exist
        if (cacheRepository.getMessages().isEmpty()) {
            // No cached messages means every text is shown at once, with no typing signal.
            liveMessages.forEach { liveMessage ->
                liveMessageListener?.onView(liveMessage)
            }
        } else {

            // Each message takes 1.5 seconds: a 0.5 second wait, a typing signal, then 1 second
            // more, so three messages block for 4.5 seconds.
            liveMessages.forEach { liveMessage ->
                Thread.sleep(500)
                liveMessageListener?.onTyping()

                Thread.sleep(1000)
                liveMessageListener?.onView(liveMessage)
            }
        }
    }

    /**
     * Both saveAnswer and the "none" branch of onMessage call this.
     */
    private fun sendAnswer(questionId: String, actionId: String?, value: String?) {
        // Only answer when the session has both a token and a response id
        val session = cacheRepository.getSession()
        val token = session?.token
        // When the session is missing or incomplete, the answer is dropped with no error and no
        // retry.
        if (token.isNullOrBlank() || session?.responseId.isNullOrBlank()) return

        // Only null or "" counts as empty here, so an action id of " " still yields one response
        // entry.
        val jsonLiveResponse = if (actionId.isNullOrEmpty()) emptyList() else listOf(
            JsonSendLiveResponse(
                actionId,
                "string",
                value,
            )
        )
        // Each answer gets a new id from uniqueIdGenerator and a time from the injected clock, so
        // tests can fix that time.
        val response = JsonSendLive(
            token,
            "response.answer",
            JsonSendLivePayload(
                JsonSendLiveAnswer(
                    uniqueIdGenerator.generateId(),
                    questionId,
                    jsonLiveResponse,
                    ZonedDateTime.now(clock),
                )
            ),
        )
        val message = moshiSendLiveAdapter.toJson(response)
        // With no open connection the built message is discarded.
        if (webSocket.connection != null) webSocket.socket().send(message)
    }
}
