/*
 * Dagger factory for PreferencesRepositoryImpl; each get() reads SharedPreferences from its
 * provider and builds a new repository around them.
 */
package data

import android.content.SharedPreferences
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds PreferencesRepositoryImpl over the SDK's shared preferences.
 */
internal class PreferencesModule(
  val sharedPreferencesProvider: Provider<SharedPreferences>
) : Factory<PreferencesRepositoryImpl> {
  override fun `get`(): PreferencesRepositoryImpl = PreferencesRepositoryImpl(sharedPreferencesProvider.get())
}
