/*
 * Holds the SDK's static entry points and the controllers behind them. initialize keeps the
 * application context, runs DefaultRenleraInitializer with this object, registers the lifecycle
 * callbacks and queues the channel's init config. Every other public method forwards to a lateinit
 * controller, so a call made before those fields are set throws
 * UninitializedPropertyAccessException.
 */
package app.renlera.sdk

import android.app.Application
import android.content.Context
import android.util.Log
import app.overlay.SurveyLifecycleCallbacks
import app.renlera.init.DefaultRenleraInitializer
import app.renlera.sdk.init.model.InitConfig
import app.survey.actions.SendTextAction
import app.survey.actions.StartSurveyHandler
import identity.IdentityController
import injector.CommandViewModelInjector
import injector.InitConfigLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import t0.TrackingEventLauncher

/**
 * The SDK entry point: apps call [initialize] once, then identify, track and start surveys.
 */
object Renlera {
    /**
     * The application context, which stays null until initialize runs.
     */
    var context: Context? = null
    internal lateinit var initController: CommandViewModelInjector
    internal lateinit var startController: StartSurveyHandler
    internal lateinit var identityController: IdentityController
    internal lateinit var trackingEventController: TrackingEventLauncher
    internal lateinit var lifecycleCallback: SurveyLifecycleCallbacks

    /**
     * Builds the SDK, watches the app's activities and queues the channel initialization.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        channelId: String,
        visitorId: String? = null,
        visitorProperties: HashMap<String, Any>? = null
    ) {
        // Using the application context keeps the caller's Activity from being held by this
        // singleton.
        val appContext = context.applicationContext
        this.context = appContext
        // Must run before the next two lines, which read lifecycleCallback and initController; if
        // either is still unset, it throws.
        DefaultRenleraInitializer().initialize(appContext, this)
        (appContext as Application).registerActivityLifecycleCallbacks(lifecycleCallback)
        // Builds the config from the arguments and invokes the lambda at once, so any visitor id
        // and properties given here travel with the init config.
        InitConfigLambda(initController, InitConfig(channelId, visitorId, visitorProperties))()
    }

    @JvmStatic
    fun setVisitorId(visitorId: String) {
        identityController.setVisitorId(visitorId)
    }

    @JvmStatic
    fun setVisitorProperties(visitorProperties: HashMap<String, Any>) {
        identityController.setVisitorProperties(visitorProperties)
    }

    @JvmStatic
    @JvmOverloads
    fun trackEvent(name: String, properties: HashMap<String, Any>? = null) {
        // Events and screens take the same path; only the type string, "event" here and "screen"
        // below, tells them apart.
        trackingEventController.trackEvent(name, "event", properties)
    }

    @JvmStatic
    @JvmOverloads
    fun trackScreen(name: String, properties: HashMap<String, Any>? = null) {
        trackingEventController.trackEvent(name, "screen", properties)
    }

    @JvmStatic
    fun startSurvey(surveyId: String) {
        // Launches on a new IO scope and returns before the survey action has run; nothing keeps
        // the Job.
        CoroutineScope(Dispatchers.IO).launch { SendTextAction(startController, surveyId)() }
    }

    internal fun onLog(text: String) {
        // Always writes at debug level under the "Renlera" tag, whatever AppInfo's debug flag is.
        Log.d("Renlera", text)
    }
}
