package app.store;

import app.listener.LiveMessage;
import app.listener.ResponseSession;
import app.model.ChannelInfo;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the user's id, session, rule, events, tags and flags.
 */
public interface UserStore {
    void saveUserId(@NotNull String value);

    void setProperties(@NotNull HashMap<String, Object> hashMap);

    void setLanguage(@NotNull String language);

    /**
     * Null until a user id has been saved.
     */
    @Nullable
    String getUserId();

    void saveSession(@NotNull ResponseSession item);

    @Nullable
    ResponseSession getSession();

    void saveRule(@NotNull ChannelInfo item);

    @Nullable
    ChannelInfo getRule();

    /**
     * Never null; may be an empty list.
     */
    @NotNull
    List<LiveMessage> getEvents();

    void addEvent(@NotNull LiveMessage item);

    /**
     * Wipes the stored user state.
     */
    void clear();

    void setReady(boolean flag);

    boolean isReady();

    void setOptedOut(boolean flag);

    boolean isOptedOut();

    /**
     * Accepts null to clear the current screen id.
     */
    void setScreenId(@Nullable String value);

    @Nullable
    String getScreenId();

    void setRenleraKey(@NotNull String value);

    @Nullable
    String getRenleraKey();

    void setAuthToken(@NotNull String token);

    /**
     * Never null; may be an empty list.
     */
    @NotNull
    List<String> getTags();

    void addTag(@NotNull String tag);

    @NotNull
    String getLocale();
}
