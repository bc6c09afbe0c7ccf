package api

import app.api.TrackingEventApi
import app.api.TrackingEventApi.TrackingEventService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the TrackingEventApi wrapper around its Retrofit service and the app logger.
 */
public class ResponseRepositoryFactory(
  public val serviceProvider: Provider<TrackingEventService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<TrackingEventApi> {
  /**
   * Each call builds a new TrackingEventApi from both providers; this factory stores nothing.
   */
  override fun `get`(): TrackingEventApi = TrackingEventApi(serviceProvider.get(), loggerProvider.get())
}
