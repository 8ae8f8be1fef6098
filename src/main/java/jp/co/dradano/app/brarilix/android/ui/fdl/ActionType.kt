/*
 * Four link kinds as plain constants with no attached values.
 */
package jp.co.dradano.app.brarilix.android.ui.fdl

/** メール内リンクの種類(リンクのパスで決まる) */
enum class ActionType {
    ACCOUNT_REGISTER,
    PASSWORD_RESET,
    MAIL_CHANGE,
    FEED
}
