/*
 * Implements KohnanApi on top of KohnanAccountRepositoryImpl, giving every account operation the
 * same pipeline. Each builds a parameter map, runs a request helper inside a cold flow, and passes
 * any thrown failure to an error helper through catch. It emits Future.Proceeding first through
 * onStart and moves that upstream work onto Dispatchers.IO. The instance itself is handed to every
 * request helper. Nothing is sent until the returned flow is collected, and each new collection
 * runs the request again.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.*
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl

class KohnanAuthApiImpl : KohnanAccountRepositoryImpl(), KohnanApi {

    override fun registerAccount(
        email: String,
        password: String,
        authCode: String,
        cardNo: String?,
        pin: String?
    ): Flow<Future<AccountRegister>> {
        // Optional arguments are added only when non-null: with cardNo "123" and pin null, the map
        // holds customer, email, password, auth_code and card_number but no pin_code key.
        val param = mutableMapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("password", password),
            Pair("auth_code", authCode)
        ).apply {
            cardNo?.let { put("card_number", it) }
            pin?.let { put("pin_code", it) }
        }
        // The flow is built as Flow<Future<*>> so Proceeding, Success and Error can all pass
        // through it. The final cast is unchecked: at runtime it only verifies that the object is
        // a Flow.
        return flow<Future<*>> {
            AccountRegisterFlow(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            AccountRegisterErrorHandler(this, it)
        }.onStart {
            // flowOn below applies to everything above it, so this emission, the request and the
            // error handling all run on Dispatchers.IO while the collector keeps its own context.
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountRegister>>
    }

    /**
     * Logout sends only the fixed customer entry and the token; an AccountLogoutErrorFlow instance
     * is created when a failure is caught.
     */
    override fun logout(token: String): Flow<Future<AccountLogout>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token)
        )
        return flow<Future<*>> {
            AccountLogoutFlow(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            AccountLogoutErrorFlow()(this, it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountLogout>>
    }

    /**
     * Email and phone are both required here, unlike confirmAuthCode, where phone is optional.
     */
    override fun registerSmsPhone(email: String, phone: String): Flow<Future<AccountSmsPhoneRegist>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("phone", phone)
        )
        return flow<Future<*>> {
            RegisterSmsPhoneContinuation(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            smsPhoneRegistErrorHandler(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountSmsPhoneRegist>>
    }

    override fun confirmAuthCode(email: String, authCode: String, phone: String?): Flow<Future<AccountSmsAuth>> {
        val param = mutableMapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("auth_code", authCode)
        ).apply {
            // A null phone leaves the key out rather than sending an empty value.
            phone?.let { put("phone", it) }
        }
        return flow<Future<*>> {
            authSmsFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            accountSmsAuthErrorHandler(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountSmsAuth>>
    }

    /**
     * All four values are required and go into the map as given, with no checks here.
     */
    override fun confirmEmailChange(token: String, authCode: String, email: String): Flow<Future<AccountMailChange>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("auth_code", authCode),
            Pair("email", email)
        )
        return flow<Future<*>> {
            mailChangeFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            mailChangeErrorFlow2(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountMailChange>>
    }

    override fun requestRegistration(email: String): Flow<Future<AccountRequest>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email)
        )
        return flow<Future<*>> {
            requestAccountFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            accountRequestErrorHandler(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountRequest>>
    }

    override fun requestEmailChange(token: String, email: String): Flow<Future<AccountMailChangeRequest>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("email", email)
        )
        return flow<Future<*>> {
            MailChangeApiFlow(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            MailChangeErrorFlow()(this, it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountMailChangeRequest>>
    }

    /**
     * Failures go to apiFlowErrorCoroutine, which logs them and may turn a 403 HttpException into
     * RateLimitException before emitting Future.Error; the start step emits Proceeding through
     * proceedingFlowCoroutineAlt rather than inline.
     */
    override fun changePassword(token: String, password: String): Flow<Future<AccountPasswordChange>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("password", password)
        )
        return flow<Future<*>> {
            passwordChangeFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            apiFlowErrorCoroutine(it)
        }.onStart {
            proceedingFlowCoroutineAlt()
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountPasswordChange>>
    }

    override fun requestPasswordReset(email: String): Flow<Future<AccountPasswordResetRequest>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email)
        )
        return flow<Future<*>> {
            PasswordResetFlow(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            PasswordResetErrorFlow()(this, it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountPasswordResetRequest>>
    }

    /**
     * Login sends the password alongside email; confirmPassword below sends it with a token
     * instead of an email.
     */
    override fun login(email: String, password: String): Flow<Future<AccountLogin>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("password", password)
        )
        return flow<Future<*>> {
            LoginApiFlow(this@KohnanAuthApiImpl, param)(this)
        }.catch {
            LoginErrorFlow()(this, it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountLogin>>
    }

    override fun confirmPassword(token: String, password: String): Flow<Future<AccountReAuth>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("token", token),
            Pair("password", password)
        )
        return flow<Future<*>> {
            ReAuthAccountFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            AccountReAuthErrorHandler(this, it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountReAuth>>
    }

    /**
     * Sends the same keys as registerSmsPhone: customer, email and phone.
     */
    override fun requestSmsCode(email: String, phone: String): Flow<Future<AccountSmsRetransmission>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("phone", phone)
        )
        return flow<Future<*>> {
            smsRetransmissionFlow(this@KohnanAuthApiImpl, param)
        }.catch {
            smsRetransmissionErrorFlow(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountSmsRetransmission>>
    }

    /**
     * Unlike requestPasswordReset, which sends only customer and email, this call also carries
     * auth_code and the new password.
     */
    override fun resetPassword(email: String, authCode: String, password: String): Flow<Future<AccountPasswordReset>> {
        val param = mapOf(
            Pair("customer", "CUSTOMER_ID"),
            Pair("email", email),
            Pair("auth_code", authCode),
            Pair("password", password)
        )
        return flow<Future<*>> {
            PasswordResetFlow2(this@KohnanAuthApiImpl, param)
        }.catch {
            AccountPasswordResetErrorHandler(it)
        }.onStart {
            emit(Future.Proceeding)
        }.flowOn(Dispatchers.IO) as Flow<Future<AccountPasswordReset>>
    }
}
