package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions

public class WebSocketUrlFactory(
  public val module: RenleraModule
) : Factory<String> {
  /**
   * Returns a fixed string; the module itself is never read here.
   */
  override fun `get`(): String {
    // Release builds always use the production endpoint.
    val instance = "wss://live.example/ws"
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
