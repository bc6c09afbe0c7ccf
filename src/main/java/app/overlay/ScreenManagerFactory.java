/*
 * Builds SurveyLifecycleCallbacks from five dependencies, all resolved when get() runs. The
 * component wraps this factory in DoubleCheck and installs it as the screen manager delegate, so
 * one instance, created on first use, is shared by every WidgetController and by the lifecycle
 * flusher.
 */
package app.overlay;

import app.store.UserStore;
import app.sync.TargetSyncScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

import config.TargetCacheRepository;

public final class ScreenManagerFactory implements Factory<SurveyLifecycleCallbacks> {
    public final Provider<UserStore> store;

    public final Provider<TargetSyncScheduler> sync;

    public final Provider<TargetCacheRepository> preferences;

    public final Provider<OverlayAttacher> state;

    public final Provider<ReducedOverlayAttacher> controller;

    public ScreenManagerFactory(Provider<UserStore> store, Provider<TargetSyncScheduler> sync, Provider<TargetCacheRepository> preferences, Provider<OverlayAttacher> state, Provider<ReducedOverlayAttacher> controller) {
        this.store = store;
        this.sync = sync;
        this.preferences = preferences;
        this.state = state;
        this.controller = controller;
    }

    @Override
    public SurveyLifecycleCallbacks get() {
        // In the component, state yields a new OverlayAttacher on each call.
        return new SurveyLifecycleCallbacks(store.get(), sync.get(), preferences.get(), state.get(), controller.get());
    }
}
