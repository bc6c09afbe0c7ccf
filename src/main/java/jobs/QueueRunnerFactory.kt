package jobs

import app.config.ApiService
import app.store.UserStore
import app.tracking.JobScheduler
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds QueueRunner from the user store, the job scheduler and the app config service.
 */
public class QueueRunnerFactory(
  public val userStoreProvider: Provider<UserStore>,
  public val jobSchedulerProvider: Provider<JobScheduler>,
  public val apiServiceProvider: Provider<ApiService>
) : Factory<QueueRunner> {
  /**
   * Each call builds a new QueueRunner, resolving the providers at that moment in constructor
   * order.
   */
  override fun `get`(): QueueRunner = QueueRunner(userStoreProvider.get(), jobSchedulerProvider.get(), apiServiceProvider.get())
}
