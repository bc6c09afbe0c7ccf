/*
 * Wraps the provided Moshi instance in a Retrofit converter factory, so request and response
 * bodies are serialized with whatever adapters that Moshi has registered.
 */
package app.di

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.converter.moshi.MoshiConverterFactory

public class MoshiConverterFactoryFactory(
    val `module`: NetworkModule,
    val provider: Provider<Moshi>
) : Factory<MoshiConverterFactory> {
    override fun `get`(): MoshiConverterFactory {
        val moshi: Moshi = provider.get()
        val instance: MoshiConverterFactory = MoshiConverterFactory.create(moshi)
        return Preconditions.checkNotNullFromProvides<MoshiConverterFactory>(instance)
    }
}
