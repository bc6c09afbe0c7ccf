package app.tracking;

import app.listener.EventListener;

import org.jetbrains.annotations.NotNull;

/**
 * Sends events and identity to the tracking backend.
 */
public interface TrackingClient {
  void track(@NotNull String name, @NotNull String targetEvent, @NotNull EventListener listener);
  void identify(@NotNull String anonymousId, @NotNull String identifier, @NotNull String authenticationToken);
  /**
   * Passing false turns tracking off until it is enabled again.
   */
  void setEnabled(boolean enabled);
  void flush();
}
