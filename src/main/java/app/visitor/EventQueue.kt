package app.visitor

import app.renlera.sdk.init.model.Identity

/**
 * Resolves the respondent identity of a visitor on a channel.
 */
interface EventQueue {
    fun fetchIdentity(channelId: String, token: String?): Identity?
}
