/*
 * Dagger factory that supplies a ConfigRepository by taking a TargetingCheckRepositoryImpl from
 * its provider and returning it under that interface, failing with a NullPointerException if the
 * provider yields null.
 */
package app.di

import app.repository.ConfigRepository
import data.TargetingCheckRepositoryImpl
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class ConfigRepositoryFactory(
    val `module`: RenleraModule,
    val provider: Provider<TargetingCheckRepositoryImpl>
) : Factory<ConfigRepository> {
    override fun `get`(): ConfigRepository {
        val instance: TargetingCheckRepositoryImpl = provider.get()
        return Preconditions.checkNotNullFromProvides<ConfigRepository>(instance)
    }
}
