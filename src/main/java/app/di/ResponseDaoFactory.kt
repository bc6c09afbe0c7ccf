/*
 * Dagger factory that hands out the CustomScreenDao from the provided RenleraDatabase, so
 * consumers get the DAO without touching the database object.
 */
package app.di

import app.database.CustomScreenDao
import app.renlera.sdk.repository.database.RenleraDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class ResponseDaoFactory(
    val `module`: CoreModule,
    val provider: Provider<RenleraDatabase>
) : Factory<CustomScreenDao> {
    override fun `get`(): CustomScreenDao {
        val database: RenleraDatabase = provider.get()
        val instance: CustomScreenDao = database.customScreenDao()
        return Preconditions.checkNotNullFromProvides<CustomScreenDao>(instance)
    }
}
