/*
 * Dagger factory for AppConfigRepositoryImpl; each get() builds a new repository and keeps none.
 */
package data

import android.content.Context
import app.api.AppConfigApi
import app.device.DeviceConfigurationRepository
import app.store.UserStore
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds AppConfigRepositoryImpl from the context, app config API, user store and device
 * configuration.
 */
internal class ScreenModule(
  val contextProvider: Provider<Context>,
  val appConfigApiProvider: Provider<AppConfigApi>,
  val userStoreProvider: Provider<UserStore>,
  val deviceConfigurationProvider: Provider<DeviceConfigurationRepository>
) : Factory<AppConfigRepositoryImpl> {
  /**
   * Each provider is called once per get(), so the repository receives whatever instances those
   * bindings supply at that time, in constructor order.
   */
  override fun `get`(): AppConfigRepositoryImpl = AppConfigRepositoryImpl(
    contextProvider.get(),
    appConfigApiProvider.get(),
    userStoreProvider.get(),
    deviceConfigurationProvider.get()
  )
}
