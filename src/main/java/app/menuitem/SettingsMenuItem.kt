/*
 * Declares the settings rows of the menu, each with a title, a loginState code and row defaults;
 * the companion offers only an empty row list.
 */
package app.menuitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.dradano.app.brarilix.android.R

/**
 * メニュー：設定（loginState 1: 常に表示、2: ログイン中のみ、3: 未ログインのみ）
 */
enum class SettingsMenuItem(
    @StringRes val titleRes: Int,
    val loginState: Int,
    val subtitle: String? = null,
    val description: String? = null,
    @DrawableRes val iconRes: Int = R.drawable.ic_labelchevron,
    val extra: Boolean = false
) {
    /**
     * All three entries use loginState 1 and keep the defaults: null subtitle and description, the
     * chevron icon, and extra set to false.
     */
    NOTIFICATION_ITEM(R.string.menu_notification, 1),
    SECURITY_SETTINGS_ITEM(R.string.menu_security, 1),
    RCL(R.string.menu_segments, 1);

    companion object {
        val EMPTY = emptyList<MenuItem>()
    }
}
