/*
 * Retrofit interface for the member account endpoints, each a suspending POST whose body is the
 * caller's parameter map and whose reply is parsed into a matching account model. Results come
 * wrapped in Response, so HTTP error codes arrive as a response to inspect rather than as an
 * exception, while network failures still throw from the suspended call. Paths are relative to the
 * base URL of the client that creates the interface.
 */
package app.api

import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChange
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChangeRequest
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsPhoneRegist
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 会員アカウントAPI
 */
interface KohnanAccountService {

    @POST("account/request")
    suspend fun requestAccount(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountRequest>

    @POST("account/register")
    suspend fun registerAccount(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountRegister>

    /**
     * Despite its short name, this posts to the SMS phone registration path, not to
     * account/register.
     */
    @POST("account/sms/phone_regist")
    suspend fun register(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountSmsPhoneRegist>

    @POST("account/sms/auth")
    suspend fun authSms(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountSmsAuth>

    @POST("account/sms/retransmission")
    suspend fun retransmissionSms(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountSmsRetransmission>

    @POST("account/login")
    suspend fun login(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountLogin>

    @POST("account/logout")
    suspend fun logout(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountLogout>

    @POST("account/reauth")
    suspend fun reAuthAccount(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountReAuth>

    @POST("account/password/change")
    suspend fun passwordChange(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountPasswordChange>

    /**
     * The password reset and the mail change endpoints each come as a request path and a
     * completion path; nothing in this interface ties the two calls together, so callers keep
     * their order.
     */
    @POST("account/password/reset_request")
    suspend fun requestPasswordReset(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountPasswordResetRequest>

    @POST("account/password/reset")
    suspend fun passwordReset(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountPasswordReset>

    @POST("account/mail/change_request")
    suspend fun requestMailChange(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountMailChangeRequest>

    @POST("account/mail/change")
    suspend fun mailChange(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<AccountMailChange>
}
