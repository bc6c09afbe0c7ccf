/*
 * Callback interface delivering one non-null String through onMessage.
 */
package app.callback;

import org.jetbrains.annotations.NotNull;

public interface MessageListener {
    void onMessage(@NotNull String message);
}
