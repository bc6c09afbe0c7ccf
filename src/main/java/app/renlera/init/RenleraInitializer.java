package app.renlera.init;

import android.content.Context;

import app.renlera.sdk.Renlera;

import org.jetbrains.annotations.NotNull;

/**
 * Sets up the SDK from a context and a Renlera configuration.
 */
public interface RenleraInitializer {
    void initialize(@NotNull Context context, @NotNull Renlera config);
}
