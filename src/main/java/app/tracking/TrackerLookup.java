/*
 * Finds the ResponseSession for a target event; the result may be null.
 */
package app.tracking;

import app.listener.ResponseSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TrackerLookup {
  @Nullable
  ResponseSession findTracker(@NotNull String targetEvent);
}
