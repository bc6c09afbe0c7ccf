/*
 * Contract for sending a visitor's properties on a channel for one respondent.
 */
package app.visitor

interface VisitorPropertyRepository {
    /**
     * The properties map is required, and nothing is returned.
     */
    fun sendVisitorProperties(
        channelId: String,
        respondentId: String,
        visitorProperties: HashMap<String, Any>
    )
}
