/*
 * Dagger factory for ResponseSessionRepositoryImpl. Each get() gathers the session API, user
 * store, logger, Moshi, device configuration, timestamp store and target cache into a new
 * repository.
 */
package data

import app.api.ResponseSessionApi
import app.device.DeviceConfigurationRepository
import app.store.TimestampStore
import app.store.UserStore
import com.squareup.moshi.Moshi
import config.TargetCacheRepository
import dagger.internal.Factory
import javax.inject.Provider
import logging.renlera.RenleraLogger

/**
 * Builds ResponseSessionRepositoryImpl; every argument is drawn fresh from its provider.
 */
internal class IdentityModule(
  val responseSessionApiProvider: Provider<ResponseSessionApi>,
  val userStoreProvider: Provider<UserStore>,
  val loggerProvider: Provider<RenleraLogger>,
  val moshiProvider: Provider<Moshi>,
  val deviceConfigurationProvider: Provider<DeviceConfigurationRepository>,
  val timestampStoreProvider: Provider<TimestampStore>,
  val targetCacheProvider: Provider<TargetCacheRepository>
) : Factory<ResponseSessionRepositoryImpl> {
  /**
   * The seven values go by position in the constructor's order, so adding or moving a constructor
   * parameter needs the same change here.
   */
  override fun `get`(): ResponseSessionRepositoryImpl = ResponseSessionRepositoryImpl(
    responseSessionApiProvider.get(),
    userStoreProvider.get(),
    loggerProvider.get(),
    moshiProvider.get(),
    deviceConfigurationProvider.get(),
    timestampStoreProvider.get(),
    targetCacheProvider.get()
  )
}
