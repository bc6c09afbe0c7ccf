package api

import app.api.IdentityApi
import app.api.IdentityApi.IdentityService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the IdentityApi wrapper around its Retrofit service and the app logger.
 */
public class CustomScreenRepositoryFactory(
  public val serviceProvider: Provider<IdentityService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<IdentityApi> {
  /**
   * Each call builds a new IdentityApi; the factory itself holds no instance.
   */
  override fun `get`(): IdentityApi = IdentityApi(serviceProvider.get(), loggerProvider.get())
}
