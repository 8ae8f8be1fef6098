package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import network.KohnanService
import network.KohnanServiceFactory

class KohnanRepositoryImpl : SmsAuthApi {

    val api: KohnanService = KohnanServiceFactory().create()

    override fun verifyCode(
        token: String,
        offset: Int?
    ) = flow { cardHistoryFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to token, "limit" to 50, "offset" to offset ) ) }
    .catch { cardHistoryErrorHandler( it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO)

    override fun updateCredentials(
        token: String,
        newCardNo: String,
        newPinCode: String
    ) = flow { cardMergeFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to token, "new_card_no" to newCardNo, "new_pin_code" to newPinCode ) ) }
    .catch { cardMergeErrorHandler( it ) }
    .onStart { proceedingFlow() }
    .flowOn(Dispatchers.IO)

    override fun requestCode(
        token: String
    ) = flow { cardInfoFetchFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to token ) ) }
    .catch { cardInfoErrorHandler( it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO)

    override fun checkToken(
        token: String
    ) = flow { cardBalanceFlow( this@KohnanRepositoryImpl, mapOf( "customer" to "00008112", "token" to token ) ) }
    .catch { cardBalanceErrorHandler( it ) }
    .onStart { emit( Future.Proceeding ) }
    .flowOn(Dispatchers.IO)
}
