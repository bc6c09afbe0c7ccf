/*
 * Dagger factory that builds the SDK's Room database from the provided Context.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.renlera.sdk.repository.database.RenleraDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class DatabaseFactory(
    val `module`: CoreModule,
    val provider: Provider<Context>
) : Factory<RenleraDatabase> {
    override fun `get`(): RenleraDatabase {
        val context: Context = provider.get()
        // Each get() call builds a new database object on this named file. Room opens the file
        // lazily, on the first query.
        val instance: RenleraDatabase = Room.databaseBuilder(
            context,
            RenleraDatabase::class.java,
            "renlera-database-db"
        ).build()
        return Preconditions.checkNotNullFromProvides<RenleraDatabase>(instance)
    }
}
