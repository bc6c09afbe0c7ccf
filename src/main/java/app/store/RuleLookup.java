/*
 * Finds ChannelInfo for a target event; the result may be null.
 */
package app.store;

import app.model.ChannelInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RuleLookup {
  @Nullable
  ChannelInfo findRule(@NotNull String targetEvent);
}
