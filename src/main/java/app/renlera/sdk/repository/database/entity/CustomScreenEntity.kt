/*
 * Room row of the custom_screen table keyed by name, so each name is stored once.
 */
package app.renlera.sdk.repository.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_screen")
data class CustomScreenEntity(@PrimaryKey val name: String)
