/*
 * Opens TutorialActivity, whose layout holds the tutorial fragment, and pages through it with the
 * next button. On the last page the button text becomes the close label. One more click on that
 * page finishes the activity.
 */
package jp.co.dradano.app.brarilix.android.ui.tutorial

import android.os.Looper
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A29: the tutorial again from the menu: TutorialActivity pages through the same three pages, the last
 * page's button closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TutorialActivityTest {

    @Test
    fun pagesThroughAndCloses() {
        val activity = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.tutorial_fragment) as TutorialFragment
        val pager = fragment.requiredBinding.viewPager
        assertEquals(3, pager.adapter?.count)

        // Two clicks move the pager from page 0 to page 2, the last of its three pages.
        fragment.requiredBinding.nextButton.performClick()
        fragment.requiredBinding.nextButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(activity.getString(R.string.common_close), fragment.requiredBinding.nextButton.buttonText.value)
        // Reaching the last page does not close the activity; only the next click does.
        assertFalse(activity.isFinishing)

        fragment.requiredBinding.nextButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
