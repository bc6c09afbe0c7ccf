/*
 * Turns a JSON channel into ChannelInfo, keeping its id, name and rule keys, and converts each
 * target in each rule list according to its type string. Operator and device type names are
 * matched to enum constants without regard to case. Names that match no constant fall back to
 * UNKNOWN instead of failing.
 */
package mapper

import app.model.ChannelInfo
import app.model.ComparisonOperator
import app.model.DeviceType
import app.model.Target
import app.renlera.sdk.repository.model.JsonChannel
import app.renlera.sdk.repository.model.JsonTarget

/**
 * Maps a channel's JSON targets by type; a type the SDK does not evaluate becomes a server-side
 * target.
 */
object ChannelMapper {
    fun map(channel: JsonChannel): ChannelInfo = ChannelInfo(
        channel.id,
        channel.name,
        channel.rules.mapValues { (_, targets) -> targets.map { mapTarget(it) } }
    )

    /**
     * Type strings are matched exactly, so case matters. A missing seconds value becomes 0, and
     * missing lists or value strings become empty. For example, type "screen" with no values gives
     * a StringListTarget with an empty list.
     */
    private fun mapTarget(target: JsonTarget): Target = when (target.type) {
        "device_type" -> Target.NetworkTarget(target.key, target.deviceTypes.orEmpty().map { deviceType(it) })
        "screen_delay" -> Target.ClockDelayTarget(target.key, target.seconds ?: 0L)
        "always" -> Target.AlwaysPassTarget(target.key)
        "screen" -> Target.StringListTarget(target.key, operator(target.operator), target.values.orEmpty())
        "survey_delay" -> Target.ZonedDelayTarget(target.key, target.seconds ?: 0L)
        "device_model" -> Target.DeviceModelTarget(target.key, operator(target.operator), target.value.orEmpty())
        "device_version" -> Target.DeviceVersionTarget(target.key, operator(target.operator), target.value.orEmpty())
        else -> Target.ServerTarget(target.key)
    }

    /**
     * Null or unmatched names give UNKNOWN, because String.equals returns false for a null
     * argument.
     */
    private fun operator(name: String?): ComparisonOperator =
        ComparisonOperator.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: ComparisonOperator.UNKNOWN

    private fun deviceType(name: String): DeviceType =
        DeviceType.values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: DeviceType.UNKNOWN
}
