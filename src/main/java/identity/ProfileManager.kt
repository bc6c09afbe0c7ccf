/*
 * Dagger factory: each get() pulls the identity repository, the user store and the visitor
 * property repository from their providers at that moment, in constructor order, so whether they
 * are shared depends on those providers.
 */
package identity

import app.store.UserStore
import app.visitor.IdentityRepository
import app.visitor.VisitorPropertyRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new IdentityInteractor on each get().
 */
public class ProfileManager(
  public val identityRepositoryProvider: Provider<IdentityRepository>,
  public val userStoreProvider: Provider<UserStore>,
  public val visitorPropertyRepositoryProvider: Provider<VisitorPropertyRepository>
) : Factory<IdentityInteractor> {
  override fun `get`(): IdentityInteractor = IdentityInteractor(
    identityRepositoryProvider.get(),
    userStoreProvider.get(),
    visitorPropertyRepositoryProvider.get()
  )
}
