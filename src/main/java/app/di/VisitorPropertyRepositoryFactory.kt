/*
 * Supplies VisitorPropertyRepository as the VisitorPropertyRepositoryImpl its provider returns,
 * with Dagger's check turning a null into NullPointerException.
 */
package app.di

import data.VisitorPropertyRepositoryImpl
import app.visitor.VisitorPropertyRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class VisitorPropertyRepositoryFactory(
  public val module: RenleraModule,
  public val visitorPropertyRepositoryImplProvider: Provider<VisitorPropertyRepositoryImpl>
) : Factory<VisitorPropertyRepository> {
  override fun `get`(): VisitorPropertyRepository {
    // Each get asks the provider again; whether that yields one shared instance depends on the
    // provider's binding.
    val instance = visitorPropertyRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
