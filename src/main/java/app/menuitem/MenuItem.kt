package app.menuitem

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import jp.co.dradano.app.brarilix.android.R

/**
 * メニュー画面の1行
 */
data class MenuItem(
    val position: Int,
    @StringRes val label: Int,
    val subText: String?,
    val description: String?,
    @DrawableRes val icon: Int?,
    val isToggle: Boolean,
    @ColorRes val textColor: Int = R.color.menu_text
)
