/*
 * Builds a new LiveSurveyInteractor on each get(), resolving six providers at call time and
 * handing over the WidgetController provider itself, so that dependency is resolved only when the
 * interactor asks for it. The component wraps this factory in DoubleCheck, so one interactor, and
 * the one DefaultConfig it receives, serve the whole component.
 */
package app.factory;

import app.config.DefaultConfig;
import app.service.WidgetController;
import app.store.TimestampStore;
import app.store.UserStore;
import app.tracking.TrackerLookup;
import app.tracking.TrackingClient;

import dagger.internal.Factory;

import app.info.AppInfo;

import javax.inject.Provider;

public final class EventPipelineFactory implements Factory<LiveSurveyInteractor> {
  public final Provider<TrackerLookup> lookup;

  public final Provider<TrackingClient> tracker;

  public final Provider<UserStore> store;

  public final Provider<WidgetController> service;

  public final Provider<DefaultConfig> session;

  public final Provider<TimestampStore> timestamps;

  public final Provider<AppInfo> clock;

  public EventPipelineFactory(Provider<TrackerLookup> lookup,
      Provider<TrackingClient> tracker, Provider<UserStore> store,
      Provider<WidgetController> service, Provider<DefaultConfig> session,
      Provider<TimestampStore> timestamps, Provider<AppInfo> clock) {
    this.lookup = lookup;
    this.tracker = tracker;
    this.store = store;
    this.service = service;
    this.session = session;
    this.timestamps = timestamps;
    this.clock = clock;
  }

  @Override
  public LiveSurveyInteractor get() {
    // In the component, resolving service here would build a WidgetController and with it reach
    // the screen manager delegate.
    return new LiveSurveyInteractor(lookup.get(), tracker.get(), store.get(), service, session.get(), timestamps.get(), clock.get());
  }
}
