/*
 * Stores the observed flag as the notification setting and fetches the card balance only when the
 * flag is true.
 */
package app.ui.home

internal class ProgressObserver(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        fragment.homeViewModel()
                .apply {
                    notificationEnabled.value = enabled
                    if (enabled) fetchCardBalance()
                }
    }
}
