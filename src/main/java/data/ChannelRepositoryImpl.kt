package data

import app.model.ChannelInfo
import app.store.RuleLookup
import app.api.ChannelApi
import mapper.ChannelMapper
import javax.inject.Inject

/**
 * A repository implementation responsible for fetching [ChannelInfo] from [ChannelApi]
 *
 */
internal class ChannelRepositoryImpl @Inject constructor(private val channelApi: ChannelApi) : RuleLookup {

    /**
     * Returns null when the API yields nothing; otherwise the result is mapped to the domain
     * model.
     */
    override fun findRule(channelId: String): ChannelInfo? = channelApi.getChannel(channelId)?.let { ChannelMapper.map(it) }
}
