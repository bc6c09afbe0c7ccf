/*
 * Dagger factory that wraps the visitor property API in a new VisitorPropertyRepositoryImpl on
 * each get().
 */
package data

import app.api.VisitorPropertyApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds VisitorPropertyRepositoryImpl over the visitor property API.
 */
internal class TargetModule(
  val visitorPropertyApiProvider: Provider<VisitorPropertyApi>
) : Factory<VisitorPropertyRepositoryImpl> {
  override fun `get`(): VisitorPropertyRepositoryImpl = VisitorPropertyRepositoryImpl(visitorPropertyApiProvider.get())
}
