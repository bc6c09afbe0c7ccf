/*
 * Creates the Retrofit service for TargetingCheckService from the provided Retrofit instance.
 */
package app.di

import app.api.TargetingCheckApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

public class TargetingCheckApiFactory(
    val `module`: RenleraModule,
    val provider: Provider<Retrofit>
) : Factory<TargetingCheckApi.TargetingCheckService> {
    override fun `get`(): TargetingCheckApi.TargetingCheckService {
        val retrofit: Retrofit = provider.get()
        // The proxy comes from the provided Retrofit, so its requests share that instance's base
        // URL, read timeout and converters.
        val instance: TargetingCheckApi.TargetingCheckService =
            retrofit.create(TargetingCheckApi.TargetingCheckService::class.java)
        return Preconditions.checkNotNullFromProvides<TargetingCheckApi.TargetingCheckService>(instance)
    }
}
