/*
 * Builds VersionConfigService from the provided Retrofit, which turns the interface's declared
 * calls into HTTP requests.
 */
package app.di

import app.api.VersionConfigApi.VersionConfigService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class VersionConfigServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<VersionConfigService> {
  override fun `get`(): VersionConfigService {
    // Retrofit.create makes a new proxy per call, so each get returns a fresh instance.
    val instance = retrofitProvider.get().create(VersionConfigService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
