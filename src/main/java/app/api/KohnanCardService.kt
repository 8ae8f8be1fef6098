/*
 * Retrofit interface for the prepaid card endpoints (info, balance, history and merge), each a
 * suspending POST of the caller's map that returns the parsed model inside Response, so
 * non-success HTTP codes must be checked on the response; the wildcard suppression keeps the map
 * type acceptable to Retrofit.
 */
package app.api

import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * プリペイドカードAPI
 */
interface KohnanCardService {

    @POST("card/info")
    suspend fun getCardInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<CardInfo>

    @POST("card/balance")
    suspend fun getCardBalance(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<CardBalance>

    @POST("card/history")
    suspend fun cardHistory(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<CardHistory>

    @POST("card/merge")
    suspend fun mergeCard(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<CardMerge>
}
