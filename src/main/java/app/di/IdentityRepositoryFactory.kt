package app.di

import data.IdentityRepositoryImpl
import app.visitor.EventQueue
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class IdentityRepositoryFactory(
  public val module: RenleraModule,
  public val identityRepositoryImplProvider: Provider<IdentityRepositoryImpl>
) : Factory<EventQueue> {
  /**
   * Hands out the IdentityRepositoryImpl typed as EventQueue.
   */
  override fun `get`(): EventQueue {
    val instance = identityRepositoryImplProvider.get()
    // Throws if the provider yields null.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
