/*
 * Builds AppConfigService from the Retrofit instance in the graph, which turns the interface's
 * declared calls into HTTP requests.
 */
package app.di

import app.api.AppConfigApi.AppConfigService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class AppConfigServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<AppConfigService> {
  override fun `get`(): AppConfigService {
    // Retrofit.create makes a new proxy on every call, so each get returns a fresh instance.
    val instance = retrofitProvider.get().create(AppConfigService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
