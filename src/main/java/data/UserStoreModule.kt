package data

import dagger.internal.Factory

/**
 * Stateless factory; each get() builds a new in-memory CacheRepositoryImpl.
 */
internal class UserStoreModule : Factory<CacheRepositoryImpl> {
  /**
   * Calls share no state; each call returns a separate cache object.
   */
  override fun `get`(): CacheRepositoryImpl = CacheRepositoryImpl()

  /**
   * Holder for the shared factory instance.
   */
  object InstanceHolder {
    // The factory holds no state, so this one instance can serve every caller.
    @JvmField
    val instance = UserStoreModule()
  }
}
