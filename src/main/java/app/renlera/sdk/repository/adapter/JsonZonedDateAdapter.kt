/*
 * Moshi adapter that writes and reads ZonedDateTime as ISO-8601 text through threeten formatters.
 */
package app.renlera.sdk.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * ZonedDateTime as ISO text with offset, such as "2024-05-01T10:00:00+02:00".
 */
class JsonZonedDateAdapter {
    /**
     * Only the offset is written, so a region zone id is lost and the text reads back with a fixed
     * offset as its zone.
     */
    @ToJson
    fun toJson(date: ZonedDateTime): String = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date)

    /**
     * An offset is required in the text; a bracketed zone id after it is optional.
     */
    @FromJson
    fun fromJson(text: String): ZonedDateTime = ZonedDateTime.parse(text, DateTimeFormatter.ISO_ZONED_DATE_TIME)
}
