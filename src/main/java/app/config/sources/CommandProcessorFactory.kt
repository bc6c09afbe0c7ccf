/*
 * Builds a CommandProcessor from ten providers, resolving each of them only when get() is called.
 * Every call asks all of the providers again, so whether a dependency is shared or rebuilt depends
 * on the provider behind it, not on this factory.
 */
package app.config.sources

import app.device.CommandQueue
import app.factory.LiveSurveyInteractor
import app.info.AppInfo
import app.sdk2.SdkInitializer
import dagger.internal.Factory
import identity.IdentityInteractor
import javax.inject.Provider
import jobs.QueueRunner
import jobs.QueueStore
import logging.renlera.RenleraLogger
import targeting.check.TargetCheckSync
import targeting.check.TargetRulesChecker

/**
 * Builds the CommandProcessor; the component caches it behind the appConfig delegate.
 */
internal class CommandProcessorFactory(
  val commandQueueProvider: Provider<CommandQueue>,
  val sdkInitializerProvider: Provider<SdkInitializer>,
  val liveSurveyInteractorProvider: Provider<LiveSurveyInteractor>,
  val identityInteractorProvider: Provider<IdentityInteractor>,
  val targetRulesCheckerProvider: Provider<TargetRulesChecker>,
  val targetCheckSyncProvider: Provider<TargetCheckSync>,
  val queueStoreProvider: Provider<QueueStore>,
  val queueRunnerProvider: Provider<QueueRunner>,
  val loggerProvider: Provider<RenleraLogger>,
  val appInfoProvider: Provider<AppInfo>
) : Factory<CommandProcessor> {
  /**
   * The arguments are positional and must follow the CommandProcessor constructor's parameter
   * order, so adding a dependency means adding a provider field and placing its get() at the
   * matching position.
   */
  override fun `get`(): CommandProcessor = CommandProcessor(
    commandQueueProvider.get(),
    sdkInitializerProvider.get(),
    liveSurveyInteractorProvider.get(),
    identityInteractorProvider.get(),
    targetRulesCheckerProvider.get(),
    targetCheckSyncProvider.get(),
    queueStoreProvider.get(),
    queueRunnerProvider.get(),
    loggerProvider.get(),
    appInfoProvider.get()
  )
}
