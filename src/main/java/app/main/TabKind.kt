/*
 * Lists the bottom tabs; each entry's ordinal is its tab and pager position.
 */
package app.main

import com.google.android.material.tabs.TabLayout

enum class TabKind {
    HOME,
    KOHNAN_PAY,
    SHOP,
    COUPON,
    MENU;

    class TabLookup {
        fun findByTab(tab: TabLayout.Tab?): TabKind? {
            return try {
                // A null tab or a position with no entry makes first throw, which yields null;
                // position 2 gives SHOP.
                entries.first { tab?.position == it.ordinal }
            } catch (e: Throwable) {
                null
            }
        }
    }

    val enabled: Boolean = true

    companion object {
        val lookup = TabLookup()
        /**
         * Every entry is enabled, so count is 5.
         */
        val count: Int = entries.filter { it.enabled }.size
    }
}
