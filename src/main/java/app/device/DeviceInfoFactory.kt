package app.device

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new CommandQueue (the component caches it).
 */
public class DeviceInfoFactory : Factory<CommandQueue> {
  override fun `get`(): CommandQueue = CommandQueue()

  /**
   * Holder for the shared factory instance.
   */
  public object InstanceHolder {
    // @JvmField exposes instance as a static field that Java reads without a getter.
    @JvmField
    public val instance: DeviceInfoFactory = DeviceInfoFactory()
  }
}
