/*
 * Builds the static JSON service against its own base URL with an unchanged OkHttp builder; create
 * always returns an S3Service.
 */
package app.api

import okhttp3.OkHttpClient

/**
 * 静的JSON（S3）のApiClient
 */
internal class S3ApiClient : ApiClientBase(null) {

    override fun getBaseUrl(): String = "https://static.store-app.example/json/"

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    fun create(): S3Service = getRetrofit().create(S3Service::class.java)
}
