/*
 * Dagger factory that wraps the identity API in a new IdentityRepositoryImpl on each get();
 * nothing is cached here.
 */
package data

import app.api.IdentityApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds IdentityRepositoryImpl over the identity API.
 */
internal class ConfigModule(
  val identityApiProvider: Provider<IdentityApi>
) : Factory<IdentityRepositoryImpl> {
  override fun `get`(): IdentityRepositoryImpl = IdentityRepositoryImpl(identityApiProvider.get())
}
