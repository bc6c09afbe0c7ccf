/*
 * Sets each request's User-Agent header to SdkInfo.userAgent, replacing any value already present,
 * before passing it down the OkHttp chain.
 */
package app.di

import app.sdk.SdkInfo
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
            .header("User-Agent", SdkInfo.userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
