/*
 * Lists the link rows of the menu in display order, and turns each entry into a MenuItem row with
 * a chevron icon, no sub-text or description, and no toggle.
 */
package app.menuitem

import androidx.annotation.StringRes
import jp.co.dradano.app.brarilix.android.R

/**
 * メニュー：リンク
 */
enum class LinksMenuItem(@StringRes val titleRes: Int) {
    HOME_PAGE_ITEM(R.string.menu_eshop),
    JOB_INFO(R.string.menu_jobs),
    INSTAGRAM_ITEM(R.string.menu_instagram),
    FACEBOOK_ITEM(R.string.menu_facebook),
    TERMS_OF_SERVICE_ITEM(R.string.menu_terms),
    PRIVACY_POLICY_ITEM(R.string.menu_privacy),
    OPEN_SOURCE_LICENSE_ITEM(R.string.menu_licenses);

    companion object {
        /**
         * A row's position is its entry's ordinal, so reordering the constants renumbers the rows;
         * for example, JOB_INFO gets position 1.
         */
        val ITEMS = values().map { MenuItem(it.ordinal, it.titleRes, null, null, R.drawable.ic_labelchevron, false) }
    }
}
