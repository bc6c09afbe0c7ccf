package app.model

/**
 * Turns a [ComparisonOperator] into a test of a value `a` against an entry `b`.
 */
object Operators {
    fun of(operator: ComparisonOperator): (String, String) -> Boolean = when (operator) {
        ComparisonOperator.EQUAL -> { a, b -> a == b }
        ComparisonOperator.NOT_EQUAL -> { a, b -> a != b }
        // CONTAINS is a case-sensitive substring test: "HomeScreen" contains "Home" but not
        // "home".
        ComparisonOperator.CONTAINS -> { a, b -> a.contains(b) }
        ComparisonOperator.NOT_CONTAINS -> { a, b -> !a.contains(b) }
        // An unknown operator never matches.
        ComparisonOperator.UNKNOWN -> { _, _ -> false }
    }
}
