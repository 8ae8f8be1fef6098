package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import m9.ApiClientBuilder
import retrofit2.HttpException

class KohnanAuthApiImpl : KohnanApi {

    val service = ApiClientBuilder().build()

    override fun submitForm(
        email: String,
        password: String,
        authCode: String,
        cardNo: String?,
        pin: String?
    ): Flow<Future<*>> {
        val param = mutableMapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("password", password),
            Pair("auth_code", authCode)
        ).apply {
            cardNo?.let { put("card_number", it) }
            pin?.let { put("pin_code", it) }
        }
        return flow<Future<*>> {
            val result = service.registerAccount(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun checkToken(code: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", code)
        )
        return flow<Future<*>> {
            val result = service.checkToken(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun verifyPin(email: String, phone: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("phone", phone)
        )
        return flow<Future<*>> {
            val result = service.requestAccountSmsTwin(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun confirmAuthCode(email: String, authCode: String, phone: String?): Flow<Future<*>> {
        val param = mutableMapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("auth_code", authCode)
        ).apply {
            phone?.let { put("phone", it) }
        }
        return flow<Future<*>> {
            val result = service.confirmAuthCode(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun confirmEmailChange(token: String, authCode: String, email: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("auth_code", authCode),
            Pair("email", email)
        )
        return flow<Future<*>> {
            val result = service.confirmEmailChange(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun requestRegistration(email: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email)
        )
        return flow<Future<*>> {
            val result = service.requestRegistration(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun requestEmailChange(token: String, email: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("email", email)
        )
        return flow<Future<*>> {
            val result = service.requestEmailChange(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun changePassword(token: String, password: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("password", password)
        )
        return flow<Future<*>> {
            val result = service.changePassword(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            apiFlowErrorCoroutine(it)
        }.onStart {
            proceedingFlowCoroutineAlt()
        }.flowOn(Dispatchers.IO)
    }

    override fun requestPasswordReset(email: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email)
        )
        return flow<Future<*>> {
            val result = service.requestPasswordReset(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun login(email: String, password: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("password", password)
        )
        return flow<Future<*>> {
            val result = service.login(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun confirmPassword(token: String, password: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("password", password)
        )
        return flow<Future<*>> {
            val result = service.confirmPassword(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun requestSmsCode(email: String, phone: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("phone", phone)
        )
        return flow<Future<*>> {
            val result = service.requestSmsCode(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }

    override fun resetPassword(email: String, authCode: String, password: String): Flow<Future<*>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("auth_code", authCode),
            Pair("password", password)
        )
        return flow<Future<*>> {
            val result = service.resetPassword(param)
            if (result.isSuccessful) {
                emit(Future.Success(result.body()!!))
            } else {
                throw HttpException(result)
            }
        }.catch {
            emit(Future.Error(it))
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO)
    }
}
