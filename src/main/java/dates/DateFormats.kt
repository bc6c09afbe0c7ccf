package dates

import org.threeten.bp.format.DateTimeFormatter

/**
 * One shared formatter is enough, because DateTimeFormatter is immutable and thread-safe.
 */
object DateFormats {
    /**
     * Formats and parses zoned date-times, zone id included.
     */
    val RENLERA_DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
}
