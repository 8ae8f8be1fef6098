package app.api

import okhttp3.OkHttpClient

/**
 * 静的JSON（S3）のApiClient
 */
internal class S3ApiClient : ApiClientBase(null) {

    override fun getBaseUrl(): String = "https://brarilix-app.s3.ap-northeast-1.amazonaws.com/"

    override fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder

    fun create(): S3Service = getRetrofit().create(S3Service::class.java)
}
