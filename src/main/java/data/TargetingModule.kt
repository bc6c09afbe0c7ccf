/*
 * Dagger factory for LiveResponseRepositoryImpl. Each get() builds a new repository from the
 * socket client, the adapters for incoming and outgoing live frames, the user store, the id
 * generator and a Clock.
 */
package data

import app.network.LiveWebSocket
import app.renlera.sdk.repository.model.JsonLiveResponseMessage
import app.renlera.sdk.repository.model.JsonSendLive
import app.store.UserStore
import com.squareup.moshi.JsonAdapter
import dagger.internal.Factory
import javax.inject.Provider
import org.threeten.bp.Clock

/**
 * Builds LiveResponseRepositoryImpl from the socket client, both live adapters, the user store,
 * the id generator and the clock.
 */
internal class TargetingModule(
  val webSocketProvider: Provider<LiveWebSocket>,
  val liveResponseAdapterProvider: Provider<JsonAdapter<JsonLiveResponseMessage>>,
  val sendLiveAdapterProvider: Provider<JsonAdapter<JsonSendLive>>,
  val userStoreProvider: Provider<UserStore>,
  val uniqueIdGeneratorProvider: Provider<UniqueIdGenerator>,
  val clockProvider: Provider<Clock>
) : Factory<LiveResponseRepositoryImpl> {
  /**
   * The incoming adapter comes before the outgoing one, by position; both are JsonAdapters and
   * differ only in their type argument.
   */
  override fun `get`(): LiveResponseRepositoryImpl = LiveResponseRepositoryImpl(
    webSocketProvider.get(),
    liveResponseAdapterProvider.get(),
    sendLiveAdapterProvider.get(),
    userStoreProvider.get(),
    uniqueIdGeneratorProvider.get(),
    clockProvider.get()
  )
}
