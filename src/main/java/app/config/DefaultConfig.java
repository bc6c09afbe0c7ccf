/*
 * Class with no state that Dagger can build through its @Inject constructor.
 */
package app.config;

import javax.inject.Inject;

public final class DefaultConfig {
    @Inject
    public DefaultConfig() {
    }
}
