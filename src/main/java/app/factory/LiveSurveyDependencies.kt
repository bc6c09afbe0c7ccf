/*
 * Bundles a tracking client and a user store with a widget controller, which is taken from its
 * provider once, when the object is built.
 */
package app.factory

import app.service.WidgetController
import app.store.UserStore
import app.tracking.TrackingClient
import javax.inject.Inject
import javax.inject.Provider

internal class LiveSurveyDependencies @Inject constructor(
    val liveSurveyRepository: TrackingClient,
    val cacheRepository: UserStore,
    presenterProvider: Provider<WidgetController>
) {
    val presenter: WidgetController = presenterProvider.get()
}
