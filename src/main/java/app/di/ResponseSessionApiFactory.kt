/*
 * Creates the Retrofit client for ResponseSessionService from the provided Retrofit instance.
 */
package app.di

import app.api.ResponseSessionApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class ResponseSessionApiFactory(
    val `module`: RenleraModule,
    val provider: Provider<Retrofit>
) : Factory<ResponseSessionApi.ResponseSessionService> {
    override fun `get`(): ResponseSessionApi.ResponseSessionService {
        val retrofit: Retrofit = provider.get()
        // retrofit.create generates a proxy that implements the interface. Each method call
        // becomes an HTTP request against the Retrofit base URL and uses its converters.
        val instance: ResponseSessionApi.ResponseSessionService =
            retrofit.create(ResponseSessionApi.ResponseSessionService::class.java)
        return Preconditions.checkNotNullFromProvides<ResponseSessionApi.ResponseSessionService>(instance)
    }
}
