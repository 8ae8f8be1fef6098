/*
 * Builds one Retrofit instance per subclass, created lazily. The constructor registers the given
 * converter factory, or a Moshi one with Kotlin reflection support when none is given. The first
 * getRetrofit call reads getBaseUrl, creates an OkHttp client with 15 s connect and 20 s read
 * timeouts, and adds an interceptor that passes every request URL through ServerBase.rewrite. It
 * then lets configureClient adjust that builder and builds. Subclass overrides run only at that
 * first call, never during construction.
 */
package app.api

import com.squareup.moshi.Moshi
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * ApiClientBase
 *
 * - Retrofitを使用したApiClientを実装するためのベースとなる抽象クラス
 *
 * */
internal abstract class ApiClientBase(
    converterFactory: Converter.Factory?
) {

    /**
     * Subclasses can add to this builder until the first getRetrofit call. Later changes never
     * reach the cached instance.
     */
    protected var retrofitBuilder: Retrofit.Builder = Retrofit.Builder()

    abstract fun getBaseUrl(): String

    abstract fun configureClient(builder: OkHttpClient.Builder): OkHttpClient.Builder

    init {

        fun getMoshiConverterFactory(): Converter.Factory =
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build())

        // A null factory falls back to Moshi, so exactly one converter is registered here.
        retrofitBuilder.addConverterFactory(converterFactory ?: getMoshiConverterFactory())

    }

    /**
     * Renames the getter generated for this delegated property so it does not clash on the JVM
     * with getRetrofit below.
     */
    @get:JvmName("lazyRetrofit")
    private val retrofit by lazy {

        // Retrofit rejects a base URL that does not end in "/"
        val baseHttpUrl = getBaseUrl().toHttpUrl()

        val clientBuilder =
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)

        clientBuilder.addInterceptor { chain ->
            val url = ServerBase.rewrite(chain.request().url.toString())
            // OkHttp's url(String) throws if the rewritten string is not a valid http or https
            // URL.
            chain.proceed(chain.request().newBuilder().url(url).build())
        }

        retrofitBuilder
            .baseUrl(baseHttpUrl)
            .client(requireNotNull(configureClient(clientBuilder).build()))
            .build()

    }

    fun getRetrofit(): Retrofit {
        return retrofit
    }

}
