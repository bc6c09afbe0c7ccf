package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions

public class WebSocketUrlFactory(
  public val module: RenleraModule
) : Factory<String> {
  /**
   * Returns the renlera.live.url property, else a fixed string; the module itself is never read here.
   */
  override fun `get`(): String {
    // Release builds use the production endpoint unless the property is set.
    val instance = System.getProperty("renlera.live.url", "wss://live.example/ws")
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
