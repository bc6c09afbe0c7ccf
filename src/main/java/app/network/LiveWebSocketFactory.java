/*
 * Builds a LiveWebSocket from four injected providers, fetching a fresh value from each on every
 * get call. This class keeps no socket of its own, so any reuse depends on how the providers are
 * scoped.
 */
package app.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import app.info.AppInfo;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory that creates {@link LiveWebSocket} instances from its providers.
 */
public final class LiveWebSocketFactory implements Factory<LiveWebSocket> {

    public final Provider<OkHttpClient> clientProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<AppInfo> configProvider;
    public final Provider<String> baseUrlProvider;

    public LiveWebSocketFactory(
            Provider<OkHttpClient> clientProvider,
            Provider<Moshi> moshiProvider,
            Provider<AppInfo> configProvider,
            Provider<String> baseUrlProvider) {
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
        this.configProvider = configProvider;
        this.baseUrlProvider = baseUrlProvider;
    }

    @Override
    public LiveWebSocket get() {
        // Each call constructs a new LiveWebSocket and passes the client, Moshi, app info and base
        // URL positionally, in that order.
        return new LiveWebSocket(
                clientProvider.get(),
                moshiProvider.get(),
                configProvider.get(),
                baseUrlProvider.get());
    }
}
