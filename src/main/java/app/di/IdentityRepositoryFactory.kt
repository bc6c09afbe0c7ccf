/*
 * Takes an IdentityRepositoryImpl from its provider on each get and passes it through Dagger's
 * null check.
 */
package app.di

import data.IdentityRepositoryImpl
import app.visitor.IdentityRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class IdentityRepositoryFactory(
  public val module: RenleraModule,
  public val identityRepositoryImplProvider: Provider<IdentityRepositoryImpl>
) : Factory<IdentityRepository> {
  /**
   * Hands out the IdentityRepositoryImpl typed as IdentityRepository.
   */
  override fun `get`(): IdentityRepository {
    val instance = identityRepositoryImplProvider.get()
    // Throws NullPointerException if the provider returned null, so no null IdentityRepository
    // reaches its consumers.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
