/*
 * Supplies DeviceConfigurationRepository as the DeviceInfoRepositoryImpl from its provider,
 * rejecting null with NullPointerException.
 */
package app.di

import app.device.DeviceConfigurationRepository
import data.DeviceInfoRepositoryImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class DeviceConfigurationRepositoryFactory(
  public val module: RenleraModule,
  public val deviceConfigurationRepositoryImplProvider: Provider<DeviceInfoRepositoryImpl>
) : Factory<DeviceConfigurationRepository> {
  override fun `get`(): DeviceConfigurationRepository {
    // Whether this is a new or a shared instance depends on how the provider is bound, not on this
    // factory.
    val instance = deviceConfigurationRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
