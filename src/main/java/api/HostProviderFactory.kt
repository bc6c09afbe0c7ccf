package api

import app.store.TimestampStore
import app.store.UserStore
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the HostProvider over the user store and the timestamp store.
 */
public class HostProviderFactory(
  public val userStoreProvider: Provider<UserStore>,
  public val timestampStoreProvider: Provider<TimestampStore>
) : Factory<HostProvider> {
  /**
   * Each get() draws both stores and builds a new HostProvider; nothing is cached here.
   */
  override fun `get`(): HostProvider = HostProvider(userStoreProvider.get(), timestampStoreProvider.get())
}
