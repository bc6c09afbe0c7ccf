package app.tracking;

import app.listener.EventListener;

import org.jetbrains.annotations.NotNull;

/**
 * Sends events and answers to the tracking backend.
 */
public interface TrackingClient {
  void track(@NotNull String name, @NotNull String targetEvent, @NotNull EventListener listener);
  void saveAnswer(@NotNull String questionId, @NotNull String actionId, @NotNull String text);
  /**
   * Ends the live survey: true first sends "response.quit" (the visitor closed it), false only
   * closes the socket (the survey was completed).
   */
  void setEnabled(boolean enabled);
  void flush();
}
