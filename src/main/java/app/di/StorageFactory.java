/*
 * Provides a new DisplayRouter as the DisplayListener on each get(); the component caches it, so
 * overlay views and widget controllers share one router.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import display.DisplayListener;
import display.DisplayRouter;

public final class StorageFactory implements Factory<DisplayListener> {
    public final RenleraModule renleraModule;

    public StorageFactory(RenleraModule renleraModule) {
        this.renleraModule = renleraModule;
    }

    @Override
    public DisplayListener get() {
        return Preconditions.checkNotNullFromProvides(new DisplayRouter());
    }
}
