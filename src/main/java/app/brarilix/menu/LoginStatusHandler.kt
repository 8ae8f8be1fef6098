/*
 * On each login status value, null included, refreshes the menu's account items and setting items.
 */
package app.brarilix.menu

internal class LoginStatusHandler(val fragment: MenuFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        fragment.populateAccountItems(value)
        fragment.populateSettingItems(value)
    }
}
