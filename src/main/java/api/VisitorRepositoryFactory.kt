package api

import app.api.TargetingCheckApi
import app.api.TargetingCheckApi.TargetingCheckService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the TargetingCheckApi wrapper around its Retrofit service and the app logger.
 */
public class VisitorRepositoryFactory(
  public val serviceProvider: Provider<TargetingCheckService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<TargetingCheckApi> {
  /**
   * Every call builds a fresh TargetingCheckApi from both providers; this factory keeps nothing.
   */
  override fun `get`(): TargetingCheckApi = TargetingCheckApi(serviceProvider.get(), loggerProvider.get())
}
