package api

import app.api.VersionConfigApi
import app.api.VersionConfigApi.VersionConfigService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the VersionConfigApi wrapper around its Retrofit service and the app logger.
 */
public class SessionStoreFactory(
  public val serviceProvider: Provider<VersionConfigService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<VersionConfigApi> {
  /**
   * Each call builds a new VersionConfigApi from both providers; no instance is kept.
   */
  override fun `get`(): VersionConfigApi = VersionConfigApi(serviceProvider.get(), loggerProvider.get())
}
