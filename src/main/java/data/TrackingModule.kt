/*
 * Dagger factory that wraps the targeting check API in a new TargetingCheckRepositoryImpl on each
 * get().
 */
package data

import app.api.TargetingCheckApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds TargetingCheckRepositoryImpl over the targeting check API.
 */
internal class TrackingModule(
  val targetingCheckApiProvider: Provider<TargetingCheckApi>
) : Factory<TargetingCheckRepositoryImpl> {
  override fun `get`(): TargetingCheckRepositoryImpl = TargetingCheckRepositoryImpl(targetingCheckApiProvider.get())
}
