/*
 * Picks at most one survey from a list of ids, saves its session in the user store, and then acts
 * as the EventListener for that live survey. startSurveys passes itself to TrackingClient.track,
 * and the callbacks that follow render each LiveMessage through a WidgetController obtained from
 * the provider. Most callbacks also append the message to the store's message list. The rendering
 * callbacks read settings from the session saved by startSurveys, so that session must be stored
 * first. The open flag in UserStore is shared state: it blocks new starts and decides whether
 * onFinish flushes.
 */
package app.factory

import app.config.DefaultConfig
import app.info.AppInfo
import app.listener.EventListener
import app.listener.LiveMessage
import app.service.DismissCoroutine
import app.renlera.sdk.survey.model.ResponseSessionStatus
import app.service.WidgetController
import app.store.TimestampStore
import app.store.UserStore
import app.tracking.TrackerLookup
import app.tracking.TrackingClient
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime

@Singleton
internal class LiveSurveyInteractor @Inject constructor(
    val sessionSurveyRepository: TrackerLookup,
    val liveSurveyRepository: TrackingClient,
    val cacheRepository: UserStore,
    private val presenterProvider: Provider<WidgetController>,
    val htmlSanitizer: DefaultConfig,
    val dataStoreRepository: TimestampStore,
    val renleraLog: AppInfo
) : EventListener {

    /**
     * Does nothing while a survey is open; otherwise walks ids in order and starts at most one
     * survey, returning after the first startable session.
     */
    fun startSurveys(surveyIdList: List<String>) {
        if (cacheRepository.isSurveyOpen()) return
        else {
            // Ids whose findTracker returns null are neither started nor added to the skipped
            // list. Example: for ids [a, b, c] where a is ENDED and b is CREATED with a null
            // token, a is skipped and b's session is saved. Tracking never begins for b, and c is
            // never looked at.
            surveyIdList.forEach { surveyId ->
                sessionSurveyRepository.findTracker(surveyId)?.let { responseSession ->
                    when (responseSession.status) {
                        // Only CREATED and RENEW lead to a start.
                        ResponseSessionStatus.CREATED, ResponseSessionStatus.RENEW -> true
                        ResponseSessionStatus.ENDED,
                        ResponseSessionStatus.DISABLED,
                        ResponseSessionStatus.ONE_OFF,
                        ResponseSessionStatus.TOO_EARLY -> {
                            renleraLog.log("StartSurveyInteractor", "Survey doesn't need to start (status ${responseSession.status})")
                            false
                        }
                        ResponseSessionStatus.UNKNOWN -> {
                            renleraLog.log("StartSurveyInteractor", "Unknown status ${responseSession.status}")
                            false
                        }
                    }.let { shouldStart ->
                        if (shouldStart) {
                            // Clearing before saving means the new session is written into an
                            // emptied store.
                            cacheRepository.clear()
                            cacheRepository.saveSession(responseSession)
                            dataStoreRepository.setTimestamp(ZonedDateTime.now())

                            // The icon loads only when the settings carry a non-blank URL.
                            responseSession.settings?.iconUrl?.takeIf { it.isNotBlank() }?.let { url ->
                                presenterProvider.get().loadIcon(url, CoroutineScope(Dispatchers.Main))
                            }

                            val responseId = responseSession.responseId
                            val token = responseSession.token
                            // Without both a responseId and a token, the session stays saved but
                            // the open flag is not set and no tracking begins. The return below
                            // still stops the loop.
                            if (!responseId.isNullOrBlank() && !token.isNullOrBlank()) {
                                cacheRepository.setSurveyOpen(true)
                                cacheRepository.setSurveyId(surveyId)
                                liveSurveyRepository.track(responseId, token, this)
                            }
                            // Only the first startable survey is started
                            return
                        }
                    }
                    // Reached only when shouldStart is false, because a started survey returns
                    // above.
                    cacheRepository.addSkippedSurveyId(surveyId)
                }
            }
        }
    }

    override fun onOpen() {
        // Runs the dismiss routine on the main dispatcher with a newly obtained controller.
        CoroutineScope(Dispatchers.Main).launch { DismissCoroutine(presenterProvider.get())() }
    }

    override fun onView(messageText: LiveMessage.LiveMessageText) {
        // The messages are read before the new one is added, so the second showWidget argument is
        // true only for the first message. Newlines become line-break tags, so "Hi\nthere" is
        // shown and stored as "Hi<br>there".
        val events = cacheRepository.getMessages()
        messageText.copy(text = messageText.text.replace("\n", "<br>")).let {
            presenterProvider.get().showWidget(it, events.isNullOrEmpty(), getSettings())
            cacheRepository.addMessage(it)
        }
    }

    override fun onButtons(buttons: LiveMessage.LiveButtons) {
        presenterProvider.get().showWidget(buttons, false, getSettings())
            .also { cacheRepository.addMessage(buttons) }
    }

    override fun onScore(score: LiveMessage.LiveScore) {
        presenterProvider.get().showWidget(score, false, getSettings())
            .also { cacheRepository.addMessage(score) }
    }

    override fun onInput(input: LiveMessage.LiveInput) {
        presenterProvider.get().showWidget(input, false, getSettings())
            .also { cacheRepository.addMessage(input) }
    }

    override fun onTyping() {
        // The typing state is shown but never added to the stored messages.
        presenterProvider.get().showWidget(LiveMessage.LiveEmpty, false, getSettings())
    }

    override fun onEnd() {
        LiveMessage.LiveClosed.let {
            presenterProvider.get().showWidget(it, false, getSettings())
            cacheRepository.addMessage(it)
        }
    }

    override fun onFinish() {
        // A flush happens only while the store marks a survey as open.
        if (cacheRepository.isSurveyOpen()) {
            liveSurveyRepository.flush()
        }
    }

    /**
     * Expects a saved session whose settings are not null.
     */
    private fun getSettings() =
        cacheRepository.getSession()?.settings!!
}
