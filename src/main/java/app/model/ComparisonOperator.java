/*
 * Four operators, equality and containment with their negations, plus UNKNOWN.
 */
package app.model;

public enum ComparisonOperator {
    EQUAL,
    NOT_EQUAL,
    CONTAINS,
    NOT_CONTAINS,
    UNKNOWN
}
