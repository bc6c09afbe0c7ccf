/*
 * Room DAO for the stored custom screen names: one query reads them all, and one call inserts a
 * batch.
 */
package app.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.renlera.sdk.repository.database.entity.CustomScreenEntity

/**
 * Custom screen names already sent with the app config.
 */
@Dao
interface CustomScreenDao {
    /**
     * Reads every row in no set order, and returns an empty list when nothing is stored.
     */
    @Query("SELECT * FROM custom_screen")
    fun getAllCustomScreens(): List<CustomScreenEntity>

    /**
     * IGNORE skips a row whose key already exists, so a known screen is neither duplicated nor
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(customScreens: List<CustomScreenEntity>)
}
