/*
 * Builds VisitorPropertyService from the provided Retrofit, so its requests use that Retrofit's
 * client, base URL and converters.
 */
package app.di

import app.api.VisitorPropertyApi.VisitorPropertyService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class VisitorPropertyServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<VisitorPropertyService> {
  override fun `get`(): VisitorPropertyService {
    // A fresh proxy comes back on each get, since Retrofit.create makes one per call.
    val instance = retrofitProvider.get().create(VisitorPropertyService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
