/*
 * Declares four card operations, each taking an access token and returning a flow of Future
 * results; merging also needs the new card number and PIN.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import kotlinx.coroutines.flow.Flow

interface SmsAuthApi {

    fun getCardInfo(accessToken: String): Flow<Future<CardInfo>>

    fun getCardBalance(accessToken: String): Flow<Future<CardBalance>>

    /**
     * offset is nullable; how null is treated is left to each implementation.
     */
    fun cardHistory(accessToken: String, offset: Int?): Flow<Future<CardHistory>>

    fun mergeCard(accessToken: String, newCardNo: String, newPinCode: String): Flow<Future<CardMerge>>
}
