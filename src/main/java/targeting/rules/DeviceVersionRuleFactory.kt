/*
 * Dagger factory; each get() takes the device configuration repository from its provider and
 * builds a new DeviceVersionRule with it.
 */
package targeting.rules

import app.device.DeviceConfigurationRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds DeviceVersionRule over the device configuration.
 */
public class DeviceVersionRuleFactory(
  public val provider: Provider<DeviceConfigurationRepository>
) : Factory<DeviceVersionRule> {
  override fun `get`(): DeviceVersionRule = DeviceVersionRule(provider.get())
}
