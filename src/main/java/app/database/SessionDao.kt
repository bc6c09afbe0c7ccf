/*
 * Room DAO for tracking events, with an isSent column that splits rows into pending and sent. The
 * public helpers wrap the two protected queries by fixing that flag.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.renlera.sdk.repository.database.entity.TrackingEventEntity

/**
 * Tracking events, sent and unsent.
 */
@Dao
abstract class SessionDao {
    @Insert
    abstract fun insert(trackingEvent: TrackingEventEntity)

    /**
     * Fixes the flag to false, so only pending events are returned.
     */
    fun getUnsentTrackingEvents(): List<TrackingEventEntity> = getTrackingEvents(false)

    /**
     * Room matches each entity to its row by primary key; an entity with no matching row changes
     * nothing.
     */
    @Update
    abstract fun updateTrackingEvents(trackingEvents: List<TrackingEventEntity>)

    @Query("SELECT * FROM tracking_event")
    abstract fun getAllTrackingEvents(): List<TrackingEventEntity>

    /**
     * Deletes only rows flagged as sent; pending events remain for a later upload.
     */
    fun deleteSentTrackingEvents() = deleteTrackingEvents(true)

    @Query("SELECT * FROM tracking_event WHERE isSent = :isSent")
    protected abstract fun getTrackingEvents(isSent: Boolean): List<TrackingEventEntity>

    @Query("DELETE FROM tracking_event WHERE isSent = :isSent")
    protected abstract fun deleteTrackingEvents(isSent: Boolean)
}
