package app.store;

import app.listener.LiveMessage;
import app.listener.ResponseSession;
import app.model.ChannelInfo;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the channel, session, survey messages, survey ids, RPC endpoint and survey flags.
 */
public interface UserStore {
    void saveVisitorId(@NotNull String value);

    void setProperties(@NotNull HashMap<String, Object> hashMap);

    void saveChannelId(@NotNull String channelId);

    /**
     * Null until a channel id has been saved.
     */
    @Nullable
    String getChannelId();

    void saveSession(@NotNull ResponseSession item);

    @Nullable
    ResponseSession getSession();

    void saveChannel(@NotNull ChannelInfo item);

    @Nullable
    ChannelInfo getChannel();

    /**
     * Never null; may be an empty list.
     */
    @NotNull
    List<LiveMessage> getMessages();

    void addMessage(@NotNull LiveMessage item);

    /**
     * Clears the survey messages.
     */
    void clear();

    void setReduced(boolean flag);

    boolean isReduced();

    void setSurveyOpen(boolean flag);

    boolean isSurveyOpen();

    /**
     * Accepts null to clear the running survey's id.
     */
    void setSurveyId(@Nullable String value);

    @Nullable
    String getSurveyId();

    void setRespondentId(@NotNull String value);

    @Nullable
    String getRespondentId();

    void addSkippedSurveyId(@NotNull String surveyId);

    /**
     * Never null; may be an empty list.
     */
    @NotNull
    List<String> getSkippedSurveyIds();

    void setEndpoint(@NotNull String endpoint);

    @NotNull
    String getEndpoint();
}
