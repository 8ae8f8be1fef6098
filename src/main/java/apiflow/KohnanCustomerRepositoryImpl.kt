package apiflow

import apiclient.AccountApiService
import apiclient.ApiClientBuilder
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 顧客アカウントAPIのリポジトリ
 */
class KohnanCustomerRepositoryImpl : KohnanRemoteApi {

    val api: AccountApiService = ApiClientBuilder().build()

    override fun fetchAccount(): Flow<Future<AccountDetail>> {
        //実行するリクエストフローと情報を準備

        val request = mapOf(
            "customer" to "YOUR_CUSTOMER_ID"
        )

        val flow = flow<Future<AccountDetail>> {
            DR_MFetchAccountFlow(this@KohnanCustomerRepositoryImpl, request)
        }
        return flow.catch {
            //ハンドラ
            DR_MFetchAccountErrorHandler(it)
        }.run {
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun lookupAccount(token: String): Flow<Future<LookupAccountArguments>> {
        val request = mapOf(
            "customer" to "YOUR_CUSTOMER_ID",
            "token" to token
        )
        val flow = flow<Future<LookupAccountArguments>> {
            LookupAccountFlow(this@KohnanCustomerRepositoryImpl, request)
        }
        return flow.catch {
            LookupAccountErrorHandler(it)
        }.run {
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO)
    }

    override fun register(
        token: String,
        lastName: String,
        firstName: String,
        lastNameKana: String,
        firstNameKana: String,
        birthday: String,
        tel: String,
        gender: Int?,
        zip: String,
        prefecture: String,
        city: String,
        other: String,
        genreIds: List<Int>
    ): Flow<Future<Any>> {
        val request = mutableMapOf<String, Any>(
            "customer" to "YOUR_CUSTOMER_ID",
            "token" to token,
            "last_name" to lastName,
            "first_name" to firstName,
            "last_name_kana" to lastNameKana,
            "first_name_kana" to firstNameKana,
            "birthday" to birthday,
            "tel" to tel,
            "zip" to zip,
            "city" to city,
            "prefecture" to prefecture,
            "other" to other,
            "genre_ids" to genreIds
        )
        gender?.let {
            request["gender"] = it
        }

        val flow = flow<Future<Any>> {
            UpdateUserFlow(this@KohnanCustomerRepositoryImpl, request)
        }
        return flow.catch {
            UpdateUserErrorHandler(it)
        }.run {
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO)
    }
}
