/*
 * Dagger factory for TargetSyncScheduler. Each get() builds a new scheduler, with the executor,
 * tracking holder and target cache resolved at once.
 */
package app.sync

import config.TargetCacheRepository
import dagger.internal.Factory
import java.util.concurrent.ScheduledExecutorService
import javax.inject.Provider
import targeting.check.CommandInteractorHolder

/**
 * Builds TargetSyncScheduler; the targeting holder goes in as its Provider, the rest resolved.
 */
internal class TargetSyncSchedulerFactory(
  val schedulerProvider: Provider<ScheduledExecutorService>,
  val targetingHolderProvider: Provider<CommandInteractorHolder>,
  val trackingHolderProvider: Provider<CommandInteractorHolder>,
  val targetCacheProvider: Provider<TargetCacheRepository>
) : Factory<TargetSyncScheduler> {
  /**
   * The targeting holder is passed as its Provider, so no holder is made here; the scheduler
   * decides when, and how often, to get one.
   */
  override fun `get`(): TargetSyncScheduler = TargetSyncScheduler(
    schedulerProvider.get(),
    targetingHolderProvider,
    trackingHolderProvider.get(),
    targetCacheProvider.get()
  )
}
