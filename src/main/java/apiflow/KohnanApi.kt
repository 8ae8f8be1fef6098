/*
 * Declares the account operations as functions that each return a Flow of Future values, and
 * leaves requests, progress states and error handling to implementations.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.*
import kotlinx.coroutines.flow.Flow

interface KohnanApi {
    /**
     * Takes a nullable phone, unlike requestSmsCode and registerSmsPhone, which both require one.
     */
    fun confirmAuthCode( email: String, authCode: String, phone: String? ): Flow<Future<AccountSmsAuth>>

    /**
     * The token-taking operations are requestEmailChange, changePassword, confirmPassword,
     * confirmEmailChange and logout; every other operation identifies the user by email.
     */
    fun requestEmailChange( token: String, email: String ): Flow<Future<AccountMailChangeRequest>>

    fun requestSmsCode( email: String, phone: String ): Flow<Future<AccountSmsRetransmission>>

    fun login( email: String, password: String ): Flow<Future<AccountLogin>>

    fun changePassword( token: String, password: String ): Flow<Future<AccountPasswordChange>>

    fun confirmPassword( token: String, password: String ): Flow<Future<AccountReAuth>>

    fun requestPasswordReset( email: String ): Flow<Future<AccountPasswordResetRequest>>

    fun confirmEmailChange( token: String, authCode: String, email: String ): Flow<Future<AccountMailChange>>

    fun logout( token: String ): Flow<Future<AccountLogout>>

    fun registerSmsPhone( email: String, phone: String ): Flow<Future<AccountSmsPhoneRegist>>

    /**
     * cardNo and pin are nullable; every other argument is required.
     */
    fun registerAccount( email: String, password: String, authCode: String, cardNo: String?, pin: String? ): Flow<Future<AccountRegister>>

    fun requestRegistration( email: String ): Flow<Future<AccountRequest>>

    fun resetPassword( email: String, authCode: String, password: String ): Flow<Future<AccountPasswordReset>>
}
