/*
 * Supplies ApiService by taking an AppConfigRepositoryImpl from its provider and returning it as
 * that type; a null from the provider throws NullPointerException instead of entering the graph.
 */
package app.di

import app.config.ApiService
import data.AppConfigRepositoryImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class AppConfigRepositoryFactory(
  public val module: RenleraModule,
  public val appConfigRepositoryImplProvider: Provider<AppConfigRepositoryImpl>
) : Factory<ApiService> {
  override fun `get`(): ApiService {
    val instance = appConfigRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
