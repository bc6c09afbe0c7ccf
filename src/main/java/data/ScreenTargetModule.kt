/*
 * Dagger factory for TrackingRepositoryImpl; each get() builds a new repository. The two adapters
 * differ only in map type, HashMap versus Map. @JvmSuppressWildcards keeps Kotlin from turning
 * Map's value type into a wildcard in the Java signature, so the requested types match the bound
 * adapters.
 */
package data

import app.api.TrackingEventApi
import app.database.CustomScreenDao
import app.database.SessionDao
import com.squareup.moshi.JsonAdapter
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds TrackingRepositoryImpl from the event API, both DAOs, the id generator and the two map
 * adapters.
 */
internal class ScreenTargetModule(
  val trackingEventApiProvider: Provider<TrackingEventApi>,
  val sessionDaoProvider: Provider<SessionDao>,
  val customScreenDaoProvider: Provider<CustomScreenDao>,
  val uniqueIdGeneratorProvider: Provider<UniqueIdGenerator>,
  val hashMapAdapterProvider: Provider<@JvmSuppressWildcards JsonAdapter<HashMap<String, Any>>>,
  val mapAdapterProvider: Provider<@JvmSuppressWildcards JsonAdapter<Map<String, Any>>>
) : Factory<TrackingRepositoryImpl> {
  /**
   * The arguments follow the constructor's order, with the HashMap adapter before the Map adapter.
   */
  override fun `get`(): TrackingRepositoryImpl = TrackingRepositoryImpl(
    trackingEventApiProvider.get(),
    sessionDaoProvider.get(),
    customScreenDaoProvider.get(),
    uniqueIdGeneratorProvider.get(),
    hashMapAdapterProvider.get(),
    mapAdapterProvider.get()
  )
}
