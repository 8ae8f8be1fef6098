/*
 * Initializes the screen for a tab: it sends the screen analytics event first, then runs the
 * enabled and lookup handling for that tab.
 */
package brirevik

import app.event.AnalyticsEvent
import app.main.TabKind
import app.ui.util.sendEventFromFragment

class ScreenInitLambda(val fragment: CardOptionFragment) : (TabKind) -> Unit {
    override fun invoke(tab: TabKind) {
        fragment.sendEventFromFragment(AnalyticsEvent.BRIREVIK_SCREEN)

        fragment.handleEnabled(tab)
        fragment.handleLookup(tab)
    }
}
