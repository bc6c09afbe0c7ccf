/*
 * Receives live-survey events: open, typing, end and finish signals, plus one callback per
 * LiveMessage kind.
 */
package app.listener;

import org.jetbrains.annotations.NotNull;

public interface EventListener {
  void onOpen();
  void onView(@NotNull LiveMessage.LiveMessageText message);
  void onButtons(@NotNull LiveMessage.LiveButtons message);
  void onScore(@NotNull LiveMessage.LiveScore message);
  void onInput(@NotNull LiveMessage.LiveInput message);
  void onEnd();
  void onTyping();
  void onFinish();
}
