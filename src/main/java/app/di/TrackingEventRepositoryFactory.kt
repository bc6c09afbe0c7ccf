/*
 * Supplies JobScheduler as the TrackingRepositoryImpl its provider returns; Dagger's null check
 * throws NullPointerException if that provider yields null.
 */
package app.di

import data.TrackingRepositoryImpl
import app.tracking.JobScheduler
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class TrackingEventRepositoryFactory(
  public val module: RenleraModule,
  public val trackingEventRepositoryImplProvider: Provider<TrackingRepositoryImpl>
) : Factory<JobScheduler> {
  override fun `get`(): JobScheduler {
    val instance = trackingEventRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
