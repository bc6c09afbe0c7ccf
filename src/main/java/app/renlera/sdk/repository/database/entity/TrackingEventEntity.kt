package app.renlera.sdk.repository.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A stored tracking event; properties is the JSON text of its property map, or null.
 */
@Entity(tableName = "tracking_event")
data class TrackingEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: String,
    val name: String,
    val properties: String?,
    val createdAt: Date,
    val isSent: Boolean = false
)
