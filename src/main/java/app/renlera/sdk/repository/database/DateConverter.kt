/*
 * Room converter pair that maps Date fields to nullable Long columns and back.
 */
package app.renlera.sdk.repository.database

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores dates as epoch milliseconds.
 */
class DateConverter {
    /**
     * A null column gives a null Date.
     */
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    /**
     * A null Date is stored as null.
     */
    @TypeConverter
    fun toTimestamp(date: Date?): Long? = date?.time
}
