package data

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new UniqueIdGenerator.
 */
public class SchedulerModule : Factory<UniqueIdGenerator> {
  override fun `get`(): UniqueIdGenerator = UniqueIdGenerator()

  /**
   * Holder for the shared factory instance.
   */
  public object InstanceHolder {
    // JvmField makes this a static field, read from Java as InstanceHolder.instance.
    @JvmField
    public val instance: SchedulerModule = SchedulerModule()
  }
}
