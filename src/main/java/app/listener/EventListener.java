package app.listener;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for one tracked live event, passed to TrackingClient.track.
 */
public interface EventListener {
  void onOpen();
  void onView(@NotNull LiveMessage.LiveMessageText message);
  void onClick(@NotNull LiveMessage.LiveButtons message);
  void onInput(@NotNull LiveMessage.LiveScore message);
  void onSurvey(@NotNull LiveMessage.LiveInput message);
  void onResume();
  void onPause();
  /**
   * Called last for a message sequence.
   */
  void onFinish();
}
