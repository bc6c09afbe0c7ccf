/*
 * Room database for the tracking_event and custom_screen tables, used through the two abstract DAO
 * getters; DateConverter lets TrackingEventEntity.createdAt be stored in a Long column. The schema
 * is version 1 and not exported, so any change to either entity needs a higher version, or Room
 * rejects the existing database file.
 */
package app.renlera.sdk.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.database.CustomScreenDao
import app.database.SessionDao
import app.renlera.sdk.repository.database.entity.CustomScreenEntity
import app.renlera.sdk.repository.database.entity.TrackingEventEntity

/**
 * Local store of tracking events and of the custom screen names already sent.
 */
@Database(entities = [TrackingEventEntity::class, CustomScreenEntity::class], version = 1, exportSchema = false)
@TypeConverters(DateConverter::class)
abstract class RenleraDatabase : RoomDatabase() {
    /**
     * Room generates the body of each abstract getter.
     */
    abstract fun sessionDao(): SessionDao

    abstract fun customScreenDao(): CustomScreenDao
}
