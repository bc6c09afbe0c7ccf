/*
 * Dagger factory that exposes the provided LiveResponseRepositoryImpl as the TrackingClient
 * binding, and rejects a null result with a NullPointerException.
 */
package app.di

import data.LiveResponseRepositoryImpl
import app.tracking.TrackingClient
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class LiveSurveyRepositoryFactory(
    val `module`: RenleraModule,
    val provider: Provider<LiveResponseRepositoryImpl>
) : Factory<TrackingClient> {
    override fun `get`(): TrackingClient {
        val instance: LiveResponseRepositoryImpl = provider.get()
        return Preconditions.checkNotNullFromProvides<TrackingClient>(instance)
    }
}
