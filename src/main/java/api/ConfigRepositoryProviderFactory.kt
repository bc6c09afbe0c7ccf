package api

import app.api.ResponseSessionApi
import app.api.ResponseSessionApi.ResponseSessionService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the ResponseSessionApi wrapper around its Retrofit service and the app logger.
 */
public class ConfigRepositoryProviderFactory(
  public val serviceProvider: Provider<ResponseSessionService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<ResponseSessionApi> {
  /**
   * Every get() builds a fresh ResponseSessionApi from both providers; scoping is left to the
   * component.
   */
  override fun `get`(): ResponseSessionApi = ResponseSessionApi(serviceProvider.get(), loggerProvider.get())
}
