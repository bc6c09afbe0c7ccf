/*
 * Supplies VersionConfigRepository as the VersionConfigRepositoryImpl taken from its provider, and
 * throws NullPointerException if that provider hands back null.
 */
package app.di

import app.config.VersionConfigRepository
import data.VersionConfigRepositoryImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class VersionConfigRepositoryFactory(
  public val module: RenleraModule,
  public val versionConfigRepositoryImplProvider: Provider<VersionConfigRepositoryImpl>
) : Factory<VersionConfigRepository> {
  override fun `get`(): VersionConfigRepository {
    // Whether the instance is new or shared is decided by the provider's binding, not by this
    // factory.
    val instance = versionConfigRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
