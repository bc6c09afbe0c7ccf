/*
 * Each get() draws a Context from its provider and wraps it in a new DeviceInfoRepositoryImpl; the
 * factory keeps no instance.
 */
package data

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds DeviceInfoRepositoryImpl over the application context.
 */
internal class ContextModule(
  val contextProvider: Provider<Context>
) : Factory<DeviceInfoRepositoryImpl> {
  override fun `get`(): DeviceInfoRepositoryImpl = DeviceInfoRepositoryImpl(contextProvider.get())
}
