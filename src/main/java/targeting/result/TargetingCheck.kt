/*
 * Pairs last response times by key with nested boolean rule results.
 */
package targeting.result

import org.threeten.bp.LocalDateTime

internal data class TargetingCheck(
    val lastResponseAt: Map<String, LocalDateTime>,
    val rules: Map<String, Map<String, Boolean>>
)
