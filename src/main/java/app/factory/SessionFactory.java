/*
 * Builds a new LiveSurveyDependencies per get() from the resolved TrackingClient and UserStore and
 * the unresolved WidgetController provider. The component reaches it through SurveyActionsFactory,
 * and injectMembers builds the same object directly.
 */
package app.factory;

import app.service.WidgetController;
import app.store.UserStore;
import app.tracking.TrackingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<LiveSurveyDependencies> {

    public final Provider<TrackingClient> tracker;
    public final Provider<UserStore> store;
    public final Provider<WidgetController> service;

    public SessionFactory(Provider<TrackingClient> tracker, Provider<UserStore> store, Provider<WidgetController> service) {
        this.tracker = tracker;
        this.store = store;
        this.service = service;
    }

    @Override
    public LiveSurveyDependencies get() {
        return new LiveSurveyDependencies(tracker.get(), store.get(), service);
    }
}
