/*
 * Turns an incoming deep link into a start of SplashActivity. The auth_code and email query
 * parameters are read, and the link's path picks one of three flows. The auth code is passed on
 * under the extra key of that flow, next to the mail address. All work happens once in
 * onPostCreate, after which the activity finishes itself.
 */
package jp.co.dradano.app.brarilix.android.ui.fdl

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity

/**
 * ディープリンクの認証コードを受け取り、SplashActivityへ引き渡すActivity
 */
class FDLHandleActivity: AppCompatActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val authCode = intent.data?.getQueryParameter("auth_code")
        var mail = intent.data?.getQueryParameter("email")

        mail = mail?.replace(" ", "+")

        // The checks run in order and are case-sensitive, so a path holding both "register" and
        // "mailChange" counts as ACCOUNT_REGISTER; a missing path or a path matching none of them
        // gives FEED.
        val actionType = when {
            intent.data?.path?.let { it.contains("register") } == true -> ActionType.ACCOUNT_REGISTER
            intent.data?.path?.let { it.contains("passwordReset") } == true -> ActionType.PASSWORD_RESET
            intent.data?.path?.let { it.contains("mailChange") } == true -> ActionType.MAIL_CHANGE
            else -> ActionType.FEED
        }


        if (mail.isNullOrEmpty() || authCode.isNullOrEmpty()) {
            startActivity(Intent(this, SplashActivity::class.java))
        } else {
            // When both values are present, a FEED link starts no activity at all.
            when (actionType) {
                ActionType.ACCOUNT_REGISTER -> {
                    val intent = Intent(this, SplashActivity::class.java)
                        .apply {
                            putExtra("intent_key_mail", mail)
                            putExtra("intent_key_auth", authCode)
                        }
                    startActivity(intent)
                }
                ActionType.PASSWORD_RESET -> {
                    val intent = Intent(this, SplashActivity::class.java)
                        .apply {
                            putExtra("intent_key_mail", mail)
                            putExtra("intent_key_password_reset_auth", authCode)
                        }
                    startActivity(intent)
                }
                ActionType.MAIL_CHANGE -> {
                    val intent = Intent(this, SplashActivity::class.java)
                        .apply {
                            putExtra("intent_key_mail", mail)
                            putExtra("intent_key_mail_address_update_auth", authCode)
                        }
                    startActivity(intent)
                }
                else -> {}
            }
        }

        // Runs on every path, so this activity never remains in the back stack.
        finish()
    }

}
