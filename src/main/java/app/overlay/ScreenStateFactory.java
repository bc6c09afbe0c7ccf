/*
 * Returns a new OverlayAttacher on each get(); the factory holds no state, so InstanceHolder
 * shares one.
 */
package app.overlay;

import dagger.internal.Factory;

public final class ScreenStateFactory implements Factory<OverlayAttacher> {
    @Override
    public OverlayAttacher get() {
        return new OverlayAttacher();
    }

    public static final class InstanceHolder {
        public static final ScreenStateFactory instance = new ScreenStateFactory();
    }
}
