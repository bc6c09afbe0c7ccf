package api

import app.api.EventLog
import app.api.EventLog.TrackingEventService
import app.info.AppInfo
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds the EventLog wrapper around its Retrofit service and the app logger.
 */
public class ResponseRepositoryFactory(
  public val serviceProvider: Provider<TrackingEventService>,
  public val loggerProvider: Provider<AppInfo>
) : Factory<EventLog> {
  override fun `get`(): EventLog = EventLog(serviceProvider.get(), loggerProvider.get())
}
