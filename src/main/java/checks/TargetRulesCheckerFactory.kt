/*
 * Dagger factory for TargetRulesChecker. Each get() resolves the target cache, user store, seven
 * rule objects, timestamp store and app info into a new checker. The send-survey-ids interactor is
 * the one exception: the checker receives its Provider, so no interactor is created here.
 */
package checks

import app.factory.SendSurveyIdsInteractor
import app.info.AppInfo
import app.store.TimestampStore
import app.store.UserStore
import config.TargetCacheRepository
import dagger.internal.Factory
import javax.inject.Provider
import targeting.check.TargetRulesChecker
import targeting.rules.AlwaysPassRule
import targeting.rules.DeviceModelRule
import targeting.rules.DeviceVersionRule
import targeting.rules.LocalTimeDelayRule
import targeting.rules.MobileNetworkRule
import targeting.rules.StringListRule
import targeting.rules.ZonedTimeDelayRule

/**
 * Builds TargetRulesChecker; the send-id interactor goes in as its Provider, the rest resolved.
 */
internal class TargetRulesCheckerFactory(
  val targetCacheProvider: Provider<TargetCacheRepository>,
  val userStoreProvider: Provider<UserStore>,
  val sendSurveyIdsProvider: Provider<SendSurveyIdsInteractor>,
  val alwaysPassRuleProvider: Provider<AlwaysPassRule>,
  val mobileNetworkRuleProvider: Provider<MobileNetworkRule>,
  val stringListRuleProvider: Provider<StringListRule>,
  val localTimeDelayRuleProvider: Provider<LocalTimeDelayRule>,
  val deviceModelRuleProvider: Provider<DeviceModelRule>,
  val deviceVersionRuleProvider: Provider<DeviceVersionRule>,
  val zonedTimeDelayRuleProvider: Provider<ZonedTimeDelayRule>,
  val timestampStoreProvider: Provider<TimestampStore>,
  val appInfoProvider: Provider<AppInfo>
) : Factory<TargetRulesChecker> {
  /**
   * The twelve arguments go by position in the constructor's order, so adding or moving a
   * constructor parameter needs the same change here. Each get() the checker makes on the passed
   * provider may return a new interactor unless that binding is scoped.
   */
  override fun `get`(): TargetRulesChecker = TargetRulesChecker(
    targetCacheProvider.get(),
    userStoreProvider.get(),
    sendSurveyIdsProvider,
    alwaysPassRuleProvider.get(),
    mobileNetworkRuleProvider.get(),
    stringListRuleProvider.get(),
    localTimeDelayRuleProvider.get(),
    deviceModelRuleProvider.get(),
    deviceVersionRuleProvider.get(),
    zonedTimeDelayRuleProvider.get(),
    timestampStoreProvider.get(),
    appInfoProvider.get()
  )
}
