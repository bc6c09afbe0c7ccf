/*
 * Callback contract for receiving non-null text messages and a closure notice.
 */
package app.network;

import org.jetbrains.annotations.NotNull;

public interface Listener {

    void onMessage(@NotNull String message);
    
    void onClosed();
}
