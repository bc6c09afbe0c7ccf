/*
 * Opens the SDK's private preferences file from the provided Context.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class SharedPreferencesFactory(
    val `module`: RenleraModule,
    val provider: Provider<Context>
) : Factory<SharedPreferences> {
    override fun `get`(): SharedPreferences {
        val context: Context = provider.get()
        // MODE_PRIVATE limits the file to this app. Android returns the same SharedPreferences
        // object for the same name within a process, so repeated get() calls share state.
        val instance: SharedPreferences = context.getSharedPreferences(
            "RENLERA_PREFS_FILE",
            Context.MODE_PRIVATE
        )
        return Preconditions.checkNotNullFromProvides<SharedPreferences>(instance)
    }
}
