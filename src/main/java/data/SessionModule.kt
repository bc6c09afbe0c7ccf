/*
 * Dagger factory for VersionConfigRepositoryImpl; each get() builds a new repository from freshly
 * drawn values.
 */
package data

import api.HostProvider
import app.api.VersionConfigApi
import app.device.DeviceConfigurationRepository
import dagger.internal.Factory
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Builds VersionConfigRepositoryImpl from the version config API, host provider, Retrofit and
 * device configuration.
 */
internal class SessionModule(
  val versionConfigApiProvider: Provider<VersionConfigApi>,
  val hostProvider: Provider<HostProvider>,
  val retrofitProvider: Provider<Retrofit>,
  val deviceConfigurationProvider: Provider<DeviceConfigurationRepository>
) : Factory<VersionConfigRepositoryImpl> {
  /**
   * The Retrofit instance is passed next to the API and the host provider, by position in the
   * constructor's order.
   */
  override fun `get`(): VersionConfigRepositoryImpl = VersionConfigRepositoryImpl(
    versionConfigApiProvider.get(),
    hostProvider.get(),
    retrofitProvider.get(),
    deviceConfigurationProvider.get()
  )
}
