/*
 * Passes an identity lookup for a channel and an optional token straight to IdentityApi and
 * returns its Identity or null unchanged.
 */
package data

import app.renlera.sdk.init.model.Identity
import app.visitor.IdentityRepository
import app.api.IdentityApi
import javax.inject.Inject

internal class IdentityRepositoryImpl @Inject constructor(
    private val identityApi: IdentityApi
) : IdentityRepository {

    override fun fetchIdentity(channelId: String, token: String?): Identity? {
        return identityApi.getIdentity(channelId, token)
    }
}
