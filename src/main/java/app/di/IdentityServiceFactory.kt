/*
 * Builds IdentityService from the provided Retrofit, which turns the interface's declared calls
 * into HTTP requests.
 */
package app.di

import app.api.IdentityApi.IdentityService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class IdentityServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<IdentityService> {
  override fun `get`(): IdentityService {
    // Retrofit.create makes a new proxy per call, so each get returns a separate instance.
    val instance = retrofitProvider.get().create(IdentityService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
