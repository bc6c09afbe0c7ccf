package api

import app.api.ScreenTracker
import app.api.ScreenTracker.VersionConfigService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the ScreenTracker wrapper around its Retrofit service and the app logger.
 */
public class SessionStoreFactory(
  public val serviceProvider: Provider<VersionConfigService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<ScreenTracker> {
  override fun `get`(): ScreenTracker = ScreenTracker(serviceProvider.get(), loggerProvider.get())
}
