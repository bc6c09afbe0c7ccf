package api

import app.api.ChannelApi
import app.api.ChannelApi.ChannelService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the ChannelApi wrapper around its Retrofit service and the app logger.
 */
public class ChannelRepositoryFactory(
  public val serviceProvider: Provider<ChannelService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<ChannelApi> {
  /**
   * Each get() draws from both providers and builds a new ChannelApi; nothing is kept.
   */
  override fun `get`(): ChannelApi = ChannelApi(serviceProvider.get(), loggerProvider.get())
}
