package api

import app.api.VisitorPropertyApi
import app.api.VisitorPropertyApi.VisitorPropertyService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the VisitorPropertyApi wrapper around its Retrofit service and the app logger.
 */
public class TargetRepositoryFactory(
  public val serviceProvider: Provider<VisitorPropertyService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<VisitorPropertyApi> {
  /**
   * Each get() builds a new VisitorPropertyApi from both providers; scoping is left to the
   * component.
   */
  override fun `get`(): VisitorPropertyApi = VisitorPropertyApi(serviceProvider.get(), loggerProvider.get())
}
