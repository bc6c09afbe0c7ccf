/*
 * Posts visitor properties, wrapped in JsonVisitorPropertyRequest, with a blocking call. The
 * response status is never read, and an IOException is only logged, so the caller gets no result
 * either way.
 */
package data

import app.renlera.sdk.repository.datasource.JsonVisitorPropertyRequest
import java.io.IOException
import javax.inject.Inject
import app.visitor.VisitorPropertyRepository
import app.api.VisitorPropertyApi

class VisitorPropertyRepositoryImpl @Inject constructor(
    private val visitorPropertyApi: VisitorPropertyApi
) : VisitorPropertyRepository {

    override fun sendVisitorProperties(
        channelId: String,
        respondentId: String,
        visitorProperties: HashMap<String, Any>
    ) {
        try {
            val request = JsonVisitorPropertyRequest(visitorProperties)
            // execute() blocks the calling thread until the server answers or the request fails.
            visitorPropertyApi.api.sendVisitorProperties(channelId, respondentId, request)
                .execute()
        } catch (exception: IOException) {
            visitorPropertyApi.logger.log("VisitorPropertyApi", "Network error : " + exception.localizedMessage)
        }
    }
}
