/*
 * Receives FCM messages and registration tokens and forwards both to popinfo unchanged.
 */
package jp.co.dradano.app.brarilix.android.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import jp.quavalor.popinfo.sdk.Popinfo

/**
 * FCM の受信サービス: プッシュとトークンを popinfo に渡す
 */
class PopinfoMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Popinfo.fcmMessageHandler(this, remoteMessage)
    }

    /**
     * FCM calls this when a token is issued or rotated, so popinfo receives each new token.
     */
    override fun onNewToken(token: String) {
        Popinfo.setToken(this, token)
    }
}
