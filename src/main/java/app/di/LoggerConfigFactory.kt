/*
 * Dagger factory that creates AppInfo from a debug flag and needs no other dependencies. AppInfo
 * receives false because the two compared strings differ.
 */
package app.di

import app.info.AppInfo
import dagger.internal.Factory
import dagger.internal.Preconditions

public class LoggerConfigFactory(
    val `module`: RenleraModule
) : Factory<AppInfo> {
    override fun `get`(): AppInfo {
        // Debug flag from the build type
        val instance: AppInfo = AppInfo("release" == "debug")
        return Preconditions.checkNotNullFromProvides<AppInfo>(instance)
    }
}
