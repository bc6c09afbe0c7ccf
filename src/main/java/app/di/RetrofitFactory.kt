/*
 * Assembles the Retrofit instance behind the SDK's API services. It combines an OkHttp client with
 * a seven-second read timeout and a user-agent network interceptor, a base URL scoped to the
 * device, and the provided Moshi converter factory. The device ID is read from the timestamp store
 * once, when get() runs, so it is fixed in that Retrofit's base URL.
 */
package app.di

import app.store.TimestampStore
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

public class RetrofitFactory(
    val `module`: RenleraModule,
    val moshiConverterFactory: Provider<MoshiConverterFactory>,
    val timestampStore: Provider<TimestampStore>
) : Factory<Retrofit> {
    override fun `get`(): Retrofit {
        val factory: MoshiConverterFactory = moshiConverterFactory.get()
        val dataStoreRepository: TimestampStore = timestampStore.get()
        val builder = OkHttpClient.Builder().readTimeout(7L, TimeUnit.SECONDS)
        // Build type checks: only debug builds log request bodies
        if ("release" == "debug") {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(interceptor)
        }
        // The base URL is the renlera.rpc.url system property, or the default host when the
        // property is unset, followed by the device ID and a slash. For device ID abc with the
        // default host, the path ends in rpc/abc/. Retrofit rejects a base URL that lacks the
        // trailing slash.
        val rpcHost = if ("release" == "debug") {
            System.getProperty("renlera.rpc.url", "https://rpc.service.example/rpc/") + dataStoreRepository.getDeviceId() + '/'
        } else {
            System.getProperty("renlera.rpc.url", "https://rpc.service.example/rpc/") + dataStoreRepository.getDeviceId() + '/'
        }
        // As a network interceptor, it runs on each request actually sent over the network, not on
        // responses served from cache.
        builder.addNetworkInterceptor(UserAgentInterceptor())
        val instance: Retrofit = Retrofit.Builder()
            .baseUrl(rpcHost)
            .client(builder.build())
            .addConverterFactory(factory)
            .build()
        return Preconditions.checkNotNullFromProvides<Retrofit>(instance)
    }
}
