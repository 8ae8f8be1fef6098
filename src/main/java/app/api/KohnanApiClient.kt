/*
 * Builds Retrofit services against the app API base URL, leaving the OkHttp builder unchanged;
 * create accepts any service interface.
 */
package app.api

import okhttp3.OkHttpClient

/**
 * 独自APIのApiClient
 */
internal class KohnanApiClient : ApiClientBase(null) {

    override fun getBaseUrl(): String = "https://api.store-app.example/app/"

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    fun <T> create(service: Class<T>): T = getRetrofit().create(service)
}
