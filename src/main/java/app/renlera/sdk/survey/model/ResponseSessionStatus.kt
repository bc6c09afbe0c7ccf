package app.renlera.sdk.survey.model

/**
 * Status of a response session; UNKNOWN covers any value the SDK does not know.
 */
enum class ResponseSessionStatus {
    /**
     * Matched against the lower-case server status, so "too_early" corresponds to TOO_EARLY.
     */
    CREATED,
    RENEW,
    ENDED,
    DISABLED,
    ONE_OFF,
    TOO_EARLY,
    UNKNOWN
}
