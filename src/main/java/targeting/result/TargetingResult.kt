/*
 * Outcome of evaluating one target: it either passes or blocks.
 */
package targeting.result

enum class TargetingResult {
    PASSING,
    BLOCKING
}
