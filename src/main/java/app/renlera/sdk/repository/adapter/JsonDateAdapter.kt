package app.renlera.sdk.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * LocalDateTime as ISO text; an offset or zone in the text is read but dropped.
 */
class JsonDateAdapter {
    @ToJson
    fun toJson(date: LocalDateTime): String = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(date)

    /**
     * A time part is required: "2024-05-01T10:00" parses, but "2024-05-01" throws
     * DateTimeParseException.
     */
    @FromJson
    fun fromJson(text: String): LocalDateTime = LocalDateTime.parse(text, DateTimeFormatter.ISO_DATE_TIME)
}
