/*
 * Dagger factory; each get() takes the device configuration repository from its provider and
 * builds a new DeviceModelRule with it.
 */
package targeting.rules

import app.device.DeviceConfigurationRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds DeviceModelRule over the device configuration.
 */
public class DeviceModelRuleFactory(
  public val provider: Provider<DeviceConfigurationRepository>
) : Factory<DeviceModelRule> {
  override fun `get`(): DeviceModelRule = DeviceModelRule(provider.get())
}
