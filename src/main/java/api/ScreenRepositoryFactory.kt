package api

import app.api.AppConfigApi
import app.api.AppConfigApi.AppConfigService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the AppConfigApi wrapper around its Retrofit service and the app logger.
 */
public class ScreenRepositoryFactory(
  public val serviceProvider: Provider<AppConfigService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<AppConfigApi> {
  /**
   * Every get() builds a fresh AppConfigApi; caching, if any, belongs to the component.
   */
  override fun `get`(): AppConfigApi = AppConfigApi(serviceProvider.get(), loggerProvider.get())
}
