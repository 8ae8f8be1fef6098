/*
 * Lists three menu titles as string resources and turns them, in declaration order, into a fixed
 * MenuItem list with the chevron icon.
 */
package app.menuitem

import androidx.annotation.StringRes
import jp.co.dradano.app.brarilix.android.R

/**
 * メニュー：アプリについて
 */
enum class AboutMenuItem(@StringRes val titleRes: Int) {
    APP_SETTING_ITEM(R.string.menu_tutorial),
    ABOUT_KOHNAN_PAY_ITEM(R.string.menu_about_pay),
    ABOUT_RAKUTEN_POINT_CARD_ITEM(R.string.menu_about_point_card);

    companion object {
        /**
         * Ordinals become the first MenuItem argument, so reordering the constants changes them.
         */
        val ITEMS = values().map { MenuItem(it.ordinal, it.titleRes, null, null, R.drawable.ic_labelchevron, false) }
    }
}
