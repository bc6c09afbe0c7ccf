/*
 * Dagger factory returning a new DefaultConfig on each get(); InstanceHolder keeps one shared
 * factory, which holds no state.
 */
package app.config;

import dagger.internal.Factory;

public final class DefaultConfigFactory implements Factory<DefaultConfig> {
  @Override
  public DefaultConfig get() {
    return new DefaultConfig();
  }

  public static final class InstanceHolder {
    public static final DefaultConfigFactory instance = new DefaultConfigFactory();
  }
}
