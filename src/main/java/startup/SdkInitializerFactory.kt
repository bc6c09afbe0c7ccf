/*
 * Dagger factory for SdkInitializer: each get() resolves eight providers in constructor order. It
 * passes the lifecycle flusher provider itself rather than an instance, so the initializer can
 * obtain a flusher later, or more than once, instead of receiving one when it is built.
 */
package startup

import app.config.ApiService
import app.config.VersionConfigRepository
import app.sdk2.SdkInitializer
import app.store.RuleLookup
import app.store.TimestampStore
import app.store.UserStore
import config.TargetCacheRepository
import dagger.internal.Factory
import identity.IdentityInteractor
import javax.inject.Provider
import lifecycle.flush.LifecycleFlusher
import logging.renlera.RenleraLogger

/**
 * Builds SdkInitializer; the flusher goes in as its Provider, the rest resolved.
 */
internal class SdkInitializerFactory(
  val userStoreProvider: Provider<UserStore>,
  val targetCacheProvider: Provider<TargetCacheRepository>,
  val channelRepositoryProvider: Provider<RuleLookup>,
  val loggerProvider: Provider<RenleraLogger>,
  val apiServiceProvider: Provider<ApiService>,
  val timestampStoreProvider: Provider<TimestampStore>,
  val identityInteractorProvider: Provider<IdentityInteractor>,
  val versionConfigProvider: Provider<VersionConfigRepository>,
  val lifecycleFlusherProvider: Provider<LifecycleFlusher>
) : Factory<SdkInitializer> {
  /**
   * The argument order mirrors SdkInitializer's constructor; this call must change together with
   * that constructor whenever its parameters change.
   */
  override fun `get`(): SdkInitializer = SdkInitializer(
    userStoreProvider.get(),
    targetCacheProvider.get(),
    channelRepositoryProvider.get(),
    loggerProvider.get(),
    apiServiceProvider.get(),
    timestampStoreProvider.get(),
    identityInteractorProvider.get(),
    versionConfigProvider.get(),
    lifecycleFlusherProvider
  )
}
