/*
 * Dagger factory that returns the SessionDao of the provided RenleraDatabase. The DAO works
 * through that database object, and a null result fails with a NullPointerException.
 */
package app.di

import app.database.SessionDao
import app.renlera.sdk.repository.database.RenleraDatabase
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class TargetDaoFactory(
    val `module`: CoreModule,
    val provider: Provider<RenleraDatabase>
) : Factory<SessionDao> {
    override fun `get`(): SessionDao {
        val database: RenleraDatabase = provider.get()
        val instance: SessionDao = database.sessionDao()
        return Preconditions.checkNotNullFromProvides<SessionDao>(instance)
    }
}
