/*
 * Retrofit interface for member profile data (genre lists, profile read and profile update), each
 * posting the caller's map and returning the parsed model inside Response.
 */
package app.api

import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 会員情報API
 */
interface KohnanUserService {

    @POST("user/genre_lists")
    suspend fun getUserGenreLists(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<UserGenreLists>

    /**
     * ProfileResultHandler reads this model's result flag and value.
     */
    @POST("user/profile")
    suspend fun userProfile(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<UserProfile>

    @POST("user/update")
    suspend fun updateUser(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<UserUpdate>
}
