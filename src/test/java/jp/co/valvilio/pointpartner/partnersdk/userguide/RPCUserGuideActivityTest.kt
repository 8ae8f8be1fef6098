/*
 * Checks the path a new user takes. Nothing is marked shown, so RPCInitActivity starts
 * RPCUserGuideActivity. The next button moves the pager to its second page, and the register
 * button finishes the guide with RESULT_OK. Init then opens RPCWebViewActivity on the partner's
 * sign-up URL.
 */
package jp.co.valvilio.pointpartner.partnersdk.userguide

import android.app.Activity
import android.view.View
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import testing.idleUntil

/** V5: a new user's init screen shows the two user-guide pages; the sign-up button opens the partner's sign-up page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RPCUserGuideActivityTest {

    @Test
    fun userGuideSignUpOpensSignUpPage() {
        // The user guide is not marked shown here, so init's first started screen is the guide and
        // not login.
        val init = Robolectric.buildActivity(RPCInitActivity::class.java).setup().get()
        val guideIntent = shadowOf(init).nextStartedActivity
        assertEquals(RPCUserGuideActivity::class.java.name, guideIntent.component?.className)

        val guide = Robolectric.buildActivity(RPCUserGuideActivity::class.java, guideIntent).setup().get()
        guide.findViewById<View>(R.id.rpcsdk_btn_user_guide_next).performClick()
        // Page switching is posted to the looper, so the test waits for the pager to reach index
        // 1, the second page.
        idleUntil { guide.viewPager.currentItem == 1 }
        assertEquals(1, guide.viewPager.currentItem)
        // The register button is expected only on the second page, so it is pressed after the page
        // change.
        guide.findViewById<View>(R.id.rpcsdk_btn_user_guide_register).performClick()
        assertTrue(guide.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(guide).resultCode)

        // Feeding the guide's result back to init is what makes init choose the sign-up page.
        shadowOf(init).receiveResult(guideIntent, Activity.RESULT_OK, shadowOf(guide).resultIntent)
        idleUntil { shadowOf(init).peekNextStartedActivity() != null }
        val signUp = shadowOf(init).nextStartedActivity
        assertEquals(RPCWebViewActivity::class.java.name, signUp.component?.className)
        val page = Robolectric.buildActivity(RPCWebViewActivity::class.java, signUp).setup().get()
        // The exact URL is compared, so any change to the sign-up address or its service_id
        // parameter fails here.
        assertEquals("https://grp03.id.partner-service.example/rms/nid/registfwd?service_id=storeapp",
            shadowOf(page.webView).lastLoadedUrl)
    }
}
