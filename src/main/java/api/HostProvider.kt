package api

import app.store.TimestampStore
import app.store.UserStore
import javax.inject.Inject

/**
 * Hands out the stores the RPC base URL is read from: the endpoint from [UserStore], the API
 * version path from [TimestampStore].
 */
class HostProvider @Inject constructor(
    private val urlSource: UserStore,
    private val pathSource: TimestampStore
) {
    /**
     * Returns the same store it was built with; HostProvider keeps no values of its own.
     */
    fun getUrlSource(): UserStore = urlSource

    fun getPathSource(): TimestampStore = pathSource
}
