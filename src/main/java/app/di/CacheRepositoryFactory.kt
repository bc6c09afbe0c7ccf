/*
 * Supplies UserStore as the CacheRepositoryImpl its provider returns; Dagger's
 * checkNotNullFromProvides throws NullPointerException if that provider ever yields null.
 */
package app.di

import data.CacheRepositoryImpl
import app.store.UserStore
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class CacheRepositoryFactory(
  public val module: RenleraModule,
  public val cacheRepositoryImplProvider: Provider<CacheRepositoryImpl>
) : Factory<UserStore> {
  override fun `get`(): UserStore {
    val instance = cacheRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
