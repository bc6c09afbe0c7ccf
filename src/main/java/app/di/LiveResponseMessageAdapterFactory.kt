/*
 * Provides the Moshi adapter that reads and writes JsonLiveResponseMessage, taken from the Moshi
 * instance in the graph.
 */
package app.di

import app.renlera.sdk.repository.model.JsonLiveResponseMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class LiveResponseMessageAdapterFactory(
  public val module: NetworkModule,
  public val moshiProvider: Provider<Moshi>
) : Factory<JsonAdapter<JsonLiveResponseMessage>> {
  override fun `get`(): JsonAdapter<JsonLiveResponseMessage> {
    val moshi = moshiProvider.get()
    // Moshi.adapter throws IllegalArgumentException when it cannot build an adapter for the class,
    // so such a failure shows up at injection time.
    val instance = moshi.adapter<JsonLiveResponseMessage>(JsonLiveResponseMessage::class.java)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
