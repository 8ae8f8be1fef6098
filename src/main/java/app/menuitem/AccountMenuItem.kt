/*
 * Defines account menu entries, each a title resource with a loginState code; every entry keeps
 * the default null texts, the chevron icon and false extra.
 */
package app.menuitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.dradano.app.brarilix.android.R

/**
 * メニュー：アカウント（loginState 1: 常に表示、2: ログイン中のみ、3: 未ログインのみ）
 */
enum class AccountMenuItem(
    @StringRes val titleRes: Int,
    val loginState: Int,
    val subtitle: String? = null,
    val description: String? = null,
    @DrawableRes val iconRes: Int = R.drawable.ic_labelchevron,
    val extra: Boolean = false
) {
    REGISTER_ITEM(R.string.menu_register, 3),
    LOGIN_ITEM(R.string.menu_login, 3),
    REFRESH_PROFILE_ITEM(R.string.menu_member_info, 2),
    UPDATE_EMAIL_ITEM(R.string.menu_update_email, 2),
    UPDATE_PASSWORD_ITEM(R.string.menu_update_password, 2),
    LOGOUT_ITEM(R.string.menu_logout, 2),
    MY_STORE_SETTING_ITEM(R.string.menu_my_store, 1);

    companion object {
        /**
         * Unlike the about menu, no list is built from these constants here; EMPTY is just an
         * empty MenuItem list.
         */
        val EMPTY = emptyList<MenuItem>()
    }
}
