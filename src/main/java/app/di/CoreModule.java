/*
 * Empty Dagger module; the component passes it to the database and DAO factories.
 */
package app.di;

import dagger.Module;

@Module
public final class CoreModule {
}
