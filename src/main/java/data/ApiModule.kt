/*
 * Dagger factory that wraps the channel API in a new ChannelRepositoryImpl on each get(); nothing
 * is cached here.
 */
package data

import app.api.ChannelApi
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds ChannelRepositoryImpl over the channel API.
 */
internal class ApiModule(
  val channelApiProvider: Provider<ChannelApi>
) : Factory<ChannelRepositoryImpl> {
  override fun `get`(): ChannelRepositoryImpl = ChannelRepositoryImpl(channelApiProvider.get())
}
