package app.store;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

/**
 * Holds the app-config-sent flag, the app version it was sent for, the device id and when a
 * survey was last displayed.
 */
public interface TimestampStore {
    void setAppConfigSent(boolean sent);

    boolean isAppConfigSent();

    @NotNull
    String getAppVersion();

    void setAppVersion(@NotNull String appVersion);

    @NotNull
    String getDeviceId();

    void setTimestamp(@NotNull ZonedDateTime time);

    /**
     * Null until setTimestamp has been called.
     */
    @Nullable
    ZonedDateTime getTimestamp();
}
