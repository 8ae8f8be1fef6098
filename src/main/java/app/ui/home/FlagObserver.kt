/*
 * Copies each observed boolean into the home view model's store-code flag.
 */
package app.ui.home

internal class FlagObserver(private val fragment: HomeFragment) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        fragment.homeViewModel().storeCodeEnabled.value = enabled
    }
}
