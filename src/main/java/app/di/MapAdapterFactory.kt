/*
 * Provides a Moshi adapter for JSON objects as Map<String, Any>, built from the graph's Moshi
 * instance and a runtime generic type.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class MapAdapterFactory(
  public val module: NetworkModule,
  public val moshiProvider: Provider<Moshi>
) : Factory<@JvmSuppressWildcards JsonAdapter<Map<String, Any>>> {
  override fun `get`(): JsonAdapter<Map<String, Any>> {
    val moshi = moshiProvider.get()
    // A plain Class cannot carry type arguments, so the Map<String, Any> type is assembled here
    // for Moshi.
    val genericParameterType = Types.newParameterizedType(Map::class.java,
        String::class.java,
        Any::class.java)
    // With values typed as Any, Moshi decodes JSON numbers as Double: {"n": 1} yields a map where
    // n is 1.0.
    val instance = moshi.adapter<Map<String, Any>>(genericParameterType)
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
