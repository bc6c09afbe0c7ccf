package token

import org.threeten.bp.LocalDateTime

/**
 * A token with the local time it was set.
 */
data class TimestampedToken(val token: String, val time: LocalDateTime)
