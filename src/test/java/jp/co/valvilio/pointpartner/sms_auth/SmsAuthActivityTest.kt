/*
 * Walks from login to accepted terms. Init receives a login code directly and opens the terms
 * page, whose completion URL leads to SmsAuthActivity. Terms stay unaccepted at that point. The
 * SMS screen refuses a 10-digit number without sending anything, sends a PIN for an 11-digit one,
 * shows an error dialog for a wrong PIN and stays open, and finishes with RESULT_OK once the right
 * PIN is entered. Only then is the terms flag set, and the terms page finishes with RESULT_OK when
 * it receives that result.
 */
package jp.co.valvilio.pointpartner.sms_auth

import android.app.Activity
import android.content.Intent
import android.widget.Button
import app.rpc.RpcPreferences
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import testing.StubServer
import testing.sendDeviceBroadcasts
import testing.idleUntil

/** V6 (with V5's terms): the terms page's completion asks the partner API for the SMS state; the SMS screen sends the
 *  phone number, then the PIN the server sent, and its completion accepts the terms. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SmsAuthActivityTest {

    @get:Rule val stub = StubServer()

    @Before
    fun deviceBroadcasts() = sendDeviceBroadcasts()

    @Test
    fun termsThenPhoneAndPinAcceptTerms() {
        // A user with 0 points still goes through the terms and SMS steps.
        stub.server.addPartnerUser("shiro", "Passw0rd1", 0)
        val app = RuntimeEnvironment.getApplication()
        RpcPreferences(app).markUserGuideShown()
        val init = Robolectric.buildActivity(RPCInitActivity::class.java).setup().get()
        val login = shadowOf(init).nextStartedActivity
        // The login web view is skipped: init gets a result intent carrying the server's login
        // code under the "code" extra, as the web view would return it.
        shadowOf(init).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("code", stub.server.partnerLoginCode("shiro")))
        idleUntil { shadowOf(init).peekNextStartedActivity() != null }
        val termsIntent = shadowOf(init).nextStartedActivity
        assertEquals(RPCTermsAndConditionsRPCWebViewActivity::class.java.name, termsIntent.component?.className)

        val terms = Robolectric.buildActivity(RPCTermsAndConditionsRPCWebViewActivity::class.java, termsIntent).setup().get()
        // The terms page loads its fixed start URL and the test compares it exactly.
        assertEquals("https://pointcard.example/sp/inc/app_sdk/tnc3_mail/", shadowOf(terms.webView).lastLoadedUrl)
        // the page's agree button leads to its completion URL
        assertTrue(terms.handleUrl("https://pointcard.example/sp/inc/app_sdk/tnc/comple/?mail_maga=0"))
        idleUntil { shadowOf(terms).peekNextStartedActivity() != null }
        val smsIntent = shadowOf(terms).nextStartedActivity
        assertEquals(SmsAuthActivity::class.java.name, smsIntent.component?.className)
        // Reaching the completion page does not set the flag; acceptance waits for the SMS step to
        // finish.
        assertFalse(RpcPreferences(app).hasAcceptedTerms())

        val sms = Robolectric.buildActivity(SmsAuthActivity::class.java, smsIntent).setup().get()
        // The pager starts on the phone-number page, index 0.
        assertEquals(0, sms.viewPager.currentItem)
        val phonePage = sms.pagerAdapter.fragments[0] as app.smsauth.PhoneNumberInputFragment
        // a number that is not 11 digits is refused on the screen
        phonePage.phoneNumberInput.setText("0901234567")
        phonePage.requireView().findViewById<Button>(R.id.sms_auth_btn_phone_number_send).performClick()
        idleUntil { sms.supportFragmentManager.findFragmentByTag("ErrorPhoneNumberDialog") != null }
        assertTrue(sms.supportFragmentManager.findFragmentByTag("ErrorPhoneNumberDialog") != null)
        // The server has no SMS on record, which shows the refusal happened on the screen before
        // any request.
        assertTrue(stub.server.sms().isEmpty())
        phonePage.phoneNumberInput.setText("09012345678")
        phonePage.requireView().findViewById<Button>(R.id.sms_auth_btn_phone_number_send).performClick()
        // A valid number makes the pager move to the PIN page, index 1, once the send request
        // returns.
        idleUntil { sms.viewPager.currentItem == 1 }
        assertEquals(1, sms.viewPager.currentItem)
        // single() requires exactly one SMS, so the refused attempt must not have reached the
        // server.
        val sent = stub.server.sms().single()
        assertEquals("09012345678", sent.phone())

        val pinPage = sms.pagerAdapter.fragments[1] as app.smsauth.PinInputFragment
        // a wrong PIN: the server counts it, the screen says so and stays
        pinPage.pinInput.setText(if (sent.code() == "000000") "111111" else "000000")
        pinPage.requireView().findViewById<Button>(R.id.sms_auth_btn_pin_number_send).performClick()
        idleUntil { sms.supportFragmentManager.findFragmentByTag("ErrorPinCodeDialog") != null }
        assertTrue(sms.supportFragmentManager.findFragmentByTag("ErrorPinCodeDialog") != null)
        // After a wrong PIN the activity keeps running, so the user can retry on the same page.
        assertFalse(sms.isFinishing)
        pinPage.pinInput.setText(sent.code())
        pinPage.requireView().findViewById<Button>(R.id.sms_auth_btn_pin_number_send).performClick()
        // The right PIN finishes the screen after the server confirms it, so the test waits for
        // isFinishing.
        idleUntil { sms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(sms).resultCode)
        assertTrue(RpcPreferences(app).hasAcceptedTerms())

        // The SMS result carries no data intent; a RESULT_OK code alone makes the terms page
        // finish with RESULT_OK.
        shadowOf(terms).receiveResult(smsIntent, Activity.RESULT_OK, null)
        assertTrue(terms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
    }
}
