/*
 * Builds a new ReducedOverlayAttacher per get(), resolving the UserStore at once but passing the
 * SurveyController provider unresolved, so a controller is made only when the attacher requests
 * one.
 */
package app.overlay;

import app.store.UserStore;
import app.survey.actions.SurveyController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenControllerFactory implements Factory<ReducedOverlayAttacher> {
    public final Provider<SurveyController> provider;

    public final Provider<UserStore> store;

    public ScreenControllerFactory(Provider<SurveyController> provider, Provider<UserStore> store) {
        this.provider = provider;
        this.store = store;
    }

    @Override
    public ReducedOverlayAttacher get() {
        return new ReducedOverlayAttacher(provider, store.get());
    }
}
