/*
 * Ties survey overlays and target syncing to whichever activity is in the foreground. On resume it
 * records the activity and screen, restarts syncing when tracking is on, and shows the full or
 * reduced overlay if a survey is open. On pause it undoes each of these. Android pauses the
 * outgoing activity before resuming the next one, so the overlays follow the user.
 */
package app.overlay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import config.TargetCacheRepository
import app.store.UserStore
import app.sync.TargetSyncScheduler
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SurveyLifecycleCallbacks @Inject constructor(
    val cacheRepository: UserStore,
    val targetService: TargetSyncScheduler,
    val targetCacheRepository: TargetCacheRepository,
    val renleraSurveyAttach: OverlayAttacher,
    val renleraSurveyReduceAttach: ReducedOverlayAttacher,
) : Application.ActivityLifecycleCallbacks {

    /**
     * Weak keys let destroyed activities drop out without being held in memory. Whether this set
     * is empty decides when syncing stops.
     */
    val resumedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    /**
     * Gates starting and stopping the scheduler. While it is false, resume and pause leave the
     * scheduler untouched.
     */
    var tracking: AtomicBoolean = AtomicBoolean(false)

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityCreated
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Sets every activity's adjust mode to pan while keeping its other flags, so the window
        // pans rather than resizes when the keyboard opens.
        activity.window.apply {
            val adjustPan = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            if (attributes.softInputMode and adjustPan != adjustPan) {
                // Example: resize with the always-visible state is 0x15 and fails the check.
                // Clearing the adjust bits gives 0x05, and adding pan gives 0x25. Adjust-nothing
                // (0x30) already contains the pan bit, so it is left unchanged.
                setSoftInputMode(attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST.inv() or adjustPan)
            }
        }
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityStarted
     */
    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityResumed
     */
    override fun onActivityResumed(activity: Activity) {
        resumedActivities.add(activity)
        targetCacheRepository.setCurrentScreen(activity.localClassName)
        // Restarts syncing on return to the foreground after the pause handler below has stopped
        // it.
        if (tracking.get() && !targetService.running.get()) targetService.start()

        // Nothing is attached unless a survey is open; then reduced shows the reduced
        // icon, otherwise the full overlay with a widget refresh.
        if (cacheRepository.isSurveyOpen) {
            if (cacheRepository.isReduced) {
                renleraSurveyReduceAttach.showReducedSurvey(
                    activity,
                    cacheRepository.session?.settings?.iconUrl
                )
            } else {
                renleraSurveyAttach.attachOverlay(activity,true)
            }
        }
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityPaused
     */
    override fun onActivityPaused(activity: Activity) {
        resumedActivities.remove(activity)
        // The full overlay is detached on every pause, so it exists only while its activity is
        // resumed and is re-attached on the next resume.
        renleraSurveyAttach.findOverlay(activity.window.decorView)?.removeFromParent()
        renleraSurveyReduceAttach.hideReducedSurvey(activity)
        targetCacheRepository.setCurrentScreen(null)
        // A switch from activity A to activity B pauses A first, which briefly empties the set.
        // The scheduler therefore stops, and B's resume starts it again. cancel(false) lets a
        // running task finish, and running is cleared here so that start() is allowed next time.
        if (resumedActivities.isEmpty() && tracking.get() && targetService.running.get()) {
            targetService.scheduledTask?.cancel(false)
            targetService.running.set(false)
        }
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityStopped
     */
    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivityDestroyed
     */
    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * @see Application.ActivityLifecycleCallbacks.onActivitySaveInstanceState
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
