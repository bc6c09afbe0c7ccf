/*
 * Provides an OkHttpClient whose reads time out after seven seconds. Each get() builds a new
 * client, and the component feeds this factory to the cached live web socket factory.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  public final RenleraModule renleraModule;

  public OkHttpClientFactory(RenleraModule renleraModule) {
    this.renleraModule = renleraModule;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNullFromProvides(new OkHttpClient.Builder()
        .readTimeout(7L, TimeUnit.SECONDS)
        .build());
  }
}
