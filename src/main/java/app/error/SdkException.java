/*
 * Checked exception whose only state is a message, which may be null.
 */
package app.error;

import org.jetbrains.annotations.Nullable;

public final class SdkException extends Exception {
  public SdkException(@Nullable String message) {
    super(message);
  }
}
