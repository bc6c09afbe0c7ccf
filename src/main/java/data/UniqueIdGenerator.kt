package data

import java.util.UUID
import javax.inject.Inject

/**
 * Gives random ids for tracking events and live answers.
 */
class UniqueIdGenerator @Inject constructor() {
    /**
     * A random version 4 UUID in its 36-character hyphenated text form.
     */
    fun generateId(): String = UUID.randomUUID().toString()
}
