package lifecycle.flush

import app.overlay.SurveyLifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class LifecycleFlusher @Inject constructor(
    private val lifecycleCallback: SurveyLifecycleCallbacks
) {
    /**
     * Enables tracking and starts the target service when activities are
     * resumed and the service is not already running.
     */
    fun launchFlush(
        scope: CoroutineScope = CoroutineScope(
            Dispatchers.Main
        )
    ) {
        // Runs on the main dispatcher by default, so state is read and the service started from
        // the main thread.
        scope.launch {
            // Tracking is enabled even when no activity is resumed.
            lifecycleCallback.tracking.set(true)
            if (lifecycleCallback.resumedActivities.isNotEmpty()) {
                // Checks the running flag so an active service is not started twice.
                if (!lifecycleCallback.targetService.running.get()) {
                    lifecycleCallback.targetService.start()
                }
            }
        }
    }
}
