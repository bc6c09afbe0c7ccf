/*
 * Supplies TimestampStore as the PreferencesRepositoryImpl taken from its provider; the null check
 * makes a null from that provider fail right here with NullPointerException.
 */
package app.di

import data.PreferencesRepositoryImpl
import app.store.TimestampStore
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class DataStoreRepositoryFactory(
  public val module: RenleraModule,
  public val dataStoreRepositoryImplProvider: Provider<PreferencesRepositoryImpl>
) : Factory<TimestampStore> {
  override fun `get`(): TimestampStore {
    val instance = dataStoreRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
