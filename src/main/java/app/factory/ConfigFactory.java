/*
 * Wraps the CommandProcessor in a new SendSurveyIdsInteractor per get(); the component's processor
 * provider is a delegate, so calls fail until it is set.
 */
package app.factory;

import app.config.sources.CommandProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<SendSurveyIdsInteractor> {
  public final Provider<CommandProcessor> config;

  public ConfigFactory(Provider<CommandProcessor> config) {
    this.config = config;
  }

  @Override
  public SendSurveyIdsInteractor get() {
    return new SendSurveyIdsInteractor(config.get());
  }
}
