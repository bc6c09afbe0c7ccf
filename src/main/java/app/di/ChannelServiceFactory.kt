/*
 * Builds ChannelService from the provided Retrofit, so its requests use that Retrofit's base URL,
 * client and converters.
 */
package app.di

import app.api.ChannelApi.ChannelService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class ChannelServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<ChannelService> {
  override fun `get`(): ChannelService {
    // A fresh proxy comes back on each get, since Retrofit.create makes one per call.
    val instance = retrofitProvider.get().create(ChannelService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
