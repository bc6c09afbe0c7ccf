package identity

import javax.inject.Inject

/**
 * What the SDK entry point calls to set the visitor id and properties.
 */
internal class IdentityController @Inject constructor(
    private val identityUseCase: IdentityUseCase,
) {
    /**
     * Only forwards the call. The use case queues a command instead of running it here.
     */
    fun setVisitorId(visitorId: String) = identityUseCase.setVisitorId(visitorId)

    fun setVisitorProperties(visitorProperties: HashMap<String, Any>) =
        identityUseCase.setVisitorProperties(visitorProperties)
}
