package app.store;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

/**
 * Holds consent, name, device id and a timestamp.
 */
public interface TimestampStore {
    void setConsent(boolean consent);

    boolean hasConsent();

    @NotNull
    String getName();

    void setName(@NotNull String identifier);

    @NotNull
    String getDeviceId();

    void setTimestamp(@NotNull ZonedDateTime time);

    /**
     * Null until setTimestamp has been called.
     */
    @Nullable
    ZonedDateTime getTimestamp();
}
