/*
 * Supplies a Moshi JSON adapter for string-keyed maps of arbitrary values, so loose JSON objects
 * can be read or written.
 */
package app.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.lang.reflect.Type
import javax.inject.Provider

public class HashMapAdapterFactory(
    val `module`: NetworkModule,
    val provider: Provider<Moshi>
) : Factory<JsonAdapter<HashMap<String, Any>>> {
    override fun `get`(): JsonAdapter<HashMap<String, Any>> {
        val moshi: Moshi = provider.get()
        // A plain HashMap class token would lose the String and Any type arguments to erasure, so
        // the parameterized type is built explicitly for Moshi's adapter lookup.
        val typeMap: Type = Types.newParameterizedType(
            HashMap::class.java,
            String::class.java,
            Any::class.java
        )
        val instance: JsonAdapter<HashMap<String, Any>> = moshi.adapter(typeMap)
        return Preconditions.checkNotNullFromProvides<JsonAdapter<HashMap<String, Any>>>(instance)
    }
}
