/*
 * Dagger factory whose get() asks the provider for the lifecycle callbacks on each call and passes
 * them to the flusher's constructor.
 */
package lifecycle.flush

import app.overlay.SurveyLifecycleCallbacks
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds LifecycleFlusher over the lifecycle callbacks.
 */
internal class LifecycleFlusherFactory(
  val lifecycleCallbackProvider: Provider<SurveyLifecycleCallbacks>
) : Factory<LifecycleFlusher> {
  override fun `get`(): LifecycleFlusher = LifecycleFlusher(lifecycleCallbackProvider.get())
}
