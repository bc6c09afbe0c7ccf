/*
 * Dagger factory for TargetCheckSync. Each get() makes a new instance and draws the user store,
 * target cache, rule lookup, config repository and logger from their providers at that moment, so
 * none of them is shared unless its own binding is scoped.
 */
package checks

import app.repository.ConfigRepository
import app.store.RuleLookup
import app.store.UserStore
import config.TargetCacheRepository
import dagger.internal.Factory
import javax.inject.Provider
import logging.renlera.RenleraLogger
import targeting.check.TargetCheckSync

/**
 * Builds TargetCheckSync from the stores, the channel lookup, the targeting check repository and
 * the logger.
 */
internal class TargetCheckSyncFactory(
  val userStoreProvider: Provider<UserStore>,
  val targetCacheProvider: Provider<TargetCacheRepository>,
  val channelRepositoryProvider: Provider<RuleLookup>,
  val targetCheckRepositoryProvider: Provider<ConfigRepository>,
  val loggerProvider: Provider<RenleraLogger>
) : Factory<TargetCheckSync> {
  /**
   * Arguments go by position: the rule lookup is third and the targeting check repository fourth,
   * matching the constructor.
   */
  override fun `get`(): TargetCheckSync = TargetCheckSync(
    userStoreProvider.get(),
    targetCacheProvider.get(),
    channelRepositoryProvider.get(),
    targetCheckRepositoryProvider.get(),
    loggerProvider.get()
  )
}
