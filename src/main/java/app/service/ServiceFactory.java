/*
 * Builds a new WidgetController per get() from the context, DisplayListener,
 * DeviceConfigurationRepository and SurveyLifecycleCallbacks, all resolved at call time. In the
 * component the last provider is the screen manager delegate, so get() throws until that delegate
 * is set; the DisplayListener and screen manager are cached, so every controller shares them.
 */
package app.service;

import android.content.Context;

import app.overlay.SurveyLifecycleCallbacks;

import display.DisplayListener;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.device.DeviceConfigurationRepository;

public final class ServiceFactory implements Factory<WidgetController> {

    public final Provider<Context> context;

    public final Provider<DisplayListener> settings;

    public final Provider<DeviceConfigurationRepository> preferences;

    public final Provider<SurveyLifecycleCallbacks> screenManager;

    public ServiceFactory(Provider<Context> context, Provider<DisplayListener> settings,
                          Provider<DeviceConfigurationRepository> preferences, Provider<SurveyLifecycleCallbacks> screenManager) {
        this.context = context;
        this.settings = settings;
        this.preferences = preferences;
        this.screenManager = screenManager;
    }

    @Override
    public WidgetController get() {
        return new WidgetController(context.get(), settings.get(), preferences.get(), screenManager.get());
    }
}
