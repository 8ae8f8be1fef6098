/*
 * Single suspending POST to image/top with the caller's map as body, returning the parsed ImageTop
 * inside Response.
 */
package app.api

import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 画像API
 */
interface KohnanImageService {

    @POST("image/top")
    suspend fun getImageTop(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<ImageTop>
}
