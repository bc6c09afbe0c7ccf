/*
 * Dagger factory; the job scheduler is taken from its provider on every get(), not when the
 * factory is built.
 */
package jobs

import app.tracking.JobScheduler
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds QueueStore over the job scheduler.
 */
public class QueueStoreFactory(
  public val jobSchedulerProvider: Provider<JobScheduler>
) : Factory<QueueStore> {
  override fun `get`(): QueueStore = QueueStore(jobSchedulerProvider.get())
}
