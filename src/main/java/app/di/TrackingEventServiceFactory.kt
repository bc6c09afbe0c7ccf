package app.di

import app.api.TrackingEventApi.TrackingEventService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Builds TrackingEventService from the provided Retrofit, so its calls go out through that
 * Retrofit's client and base URL.
 */
public class TrackingEventServiceFactory(
  public val module: RenleraModule,
  public val retrofitProvider: Provider<Retrofit>
) : Factory<TrackingEventService> {
  override fun `get`(): TrackingEventService {
    // Retrofit.create builds a new proxy on each call, so every get returns a separate instance.
    val instance = retrofitProvider.get().create(TrackingEventService::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
