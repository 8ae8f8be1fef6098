/*
 * Provides card operations as cold flows. Each one builds a request map from a fixed customer
 * value and the access token, and runs the matching card flow. It passes failures to a catch
 * handler, emits Future.Proceeding before anything else, and runs the upstream work on
 * Dispatchers.IO.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanCardRepositoryImpl

class KohnanRepositoryImpl : KohnanCardRepositoryImpl(), SmsAuthApi {

    /**
     * Pages 50 items at a time, and a null offset goes into the map unchanged. The builder is
     * typed Flow<Future<*>> and the result is cast without a check, so the element type is not
     * verified at runtime.
     */
    override fun cardHistory(
        accessToken: String,
        offset: Int?
    ) = flow<Future<*>> { CardHistoryFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to accessToken, "limit" to 50, "offset" to offset ) ) }
    .catch { CardHistoryErrorHandler( it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO) as Flow<Future<CardHistory>>

    /**
     * onStart comes after catch, so an exception thrown while emitting Proceeding bypasses the
     * catch handler. flowOn moves the builder, catch and onStart steps onto IO, while collection
     * stays in the caller's context.
     */
    override fun mergeCard(
        accessToken: String,
        newCardNo: String,
        newPinCode: String
    ) = flow<Future<*>> { CardMergeFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to accessToken, "new_card_no" to newCardNo, "new_pin_code" to newPinCode ) )(this) }
    .catch { cardMergeErrorHandler( it ) }
    .onStart { proceedingFlow() }
    .flowOn(Dispatchers.IO) as Flow<Future<CardMerge>>

    override fun getCardInfo(
        accessToken: String
    ) = flow<Future<*>> { CardInfoFetchFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to accessToken ) )(this) }
    .catch { CardInfoErrorHandler( this, it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO) as Flow<Future<CardInfo>>

    override fun getCardBalance(
        accessToken: String
    ) = flow<Future<*>> { cardBalanceFlowCoroutine( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to accessToken ) ) }
    .catch { CardBalanceErrorHandler( it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO) as Flow<Future<CardBalance>>
}
