/*
 * Provides the Moshi adapter for JsonSendLive, taken from the graph's Moshi instance.
 */
package app.di

import app.renlera.sdk.repository.model.JsonSendLive
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class SendLiveAdapterFactory(
  public val module: NetworkModule,
  public val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonSendLive>> {
  override fun `get`(): JsonAdapter<JsonSendLive> {
    val moshi = moshiProvider.get()
    // Moshi.adapter throws IllegalArgumentException if no adapter can be made for JsonSendLive, so
    // a missing adapter fails when this is first injected.
    val instance = moshi.adapter<JsonSendLive>(JsonSendLive::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
