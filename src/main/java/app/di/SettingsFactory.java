/*
 * Provides a RenleraLogger built from the module's getRenlera() result; each get() makes a new
 * logger, since the component does not cache this factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import logging.renlera.RenleraLogger;

/**
 * Builds a RenleraLogger from the module's context.
 */
public final class SettingsFactory implements Factory<RenleraLogger> {
  public final RenleraModule renleraModule;

  public SettingsFactory(RenleraModule renleraModule) {
    this.renleraModule = renleraModule;
  }

  @Override
  public RenleraLogger get() {
    return Preconditions.checkNotNullFromProvides(new RenleraLogger(renleraModule.getRenlera()));
  }
}
