/*
 * Exposes three customer-account API calls as flows whose work runs on Dispatchers.IO. Each method
 * builds a request map with a fixed customer entry, wraps a request helper in a flow builder,
 * sends any thrown error to an error helper through catch, and prepends Future.Proceeding with
 * onStart. A collector therefore gets Proceeding first, then whatever the helpers emit.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanUserRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * 顧客アカウントAPIのリポジトリ
 */
class KohnanCustomerRepositoryImpl : KohnanUserRepositoryImpl(), KohnanRemoteApi {

    override fun getUserGenreLists(): Flow<Future<UserGenreLists>> {
        //実行するリクエストフローと情報を準備

        val request = mapOf(
            "customer" to "YOUR_CUSTOMER_ID"
        )

        // Built as Flow<Future<*>> so any Future can be emitted; the return casts it unchecked to
        // the declared element type.
        val flow = flow<Future<*>> {
            // The helper's result is invoked with this flow's collector, while the other two
            // methods call their helpers directly.
            UserGenreListsFlow(this@KohnanCustomerRepositoryImpl, request)(this)
        }
        return flow.catch {
            //ハンドラ
            UserGenreListsErrorFlow()(this, it)
        }.run {
            // Because onStart wraps the caught flow, Proceeding goes out before the request runs,
            // even when the request then fails.
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO) as Flow<Future<UserGenreLists>>
    }

    override fun userProfile(token: String): Flow<Future<UserProfile>> {
        val request = mapOf(
            "customer" to "YOUR_CUSTOMER_ID",
            "token" to token
        )
        val flow = flow<Future<*>> {
            userProfileFlow(this@KohnanCustomerRepositoryImpl, request)
        }
        return flow.catch {
            // catch hands the upstream exception to userProfileErrorFlow as it.
            userProfileErrorFlow(it)
        }.run {
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO) as Flow<Future<UserProfile>>
    }

    override fun updateUser(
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
    ): Flow<Future<UserUpdate>> {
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
        // A null gender omits the key, since the map holds only non-null values; gender 2 adds
        // "gender" to 2.
        gender?.let {
            request["gender"] = it
        }

        val flow = flow<Future<*>> {
            updateUserFlowCoroutine(this@KohnanCustomerRepositoryImpl, request)
        }
        return flow.catch {
            updateUserErrorCoroutine(it)
        }.run {
            onStart {
                emit(Future.Proceeding)
            }
        }.flowOn(Dispatchers.IO) as Flow<Future<UserUpdate>>
    }
}
