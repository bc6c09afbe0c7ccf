package app.visitor

import app.renlera.sdk.init.model.Identity

/**
 * Resolves the respondent identity of a visitor on a channel.
 */
interface IdentityRepository {
    /**
     * token is optional; callers must handle a null identity.
     */
    fun fetchIdentity(channelId: String, token: String?): Identity?
}
