package app.di

import data.ResponseSessionRepositoryImpl
import app.tracking.TrackerLookup
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Dagger factory that exposes the provided ResponseSessionRepositoryImpl as the TrackerLookup
 * binding, and rejects a null result with a NullPointerException.
 */
internal class SessionRepositoryFactory(
    val `module`: RenleraModule,
    val provider: Provider<ResponseSessionRepositoryImpl>
) : Factory<TrackerLookup> {
    override fun `get`(): TrackerLookup {
        val instance: ResponseSessionRepositoryImpl = provider.get()
        return Preconditions.checkNotNullFromProvides<TrackerLookup>(instance)
    }
}
