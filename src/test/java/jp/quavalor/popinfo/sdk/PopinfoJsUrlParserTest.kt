package jp.quavalor.popinfo.sdk

import app.main.TabKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A24: the coupon page's `native:` calls as CouponWebViewClient reads them; the tab order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopinfoJsUrlParserTest {

    @Test
    fun readsSchemeMethodAndCommands() {
        val parser = PopinfoJsUrlParser("native://location?callback=onLocation&error=on%20Error")
        assertEquals("native", parser.popinfoScheme)
        assertEquals("location", parser.popinfoMethod)
        assertEquals("onLocation", parser.getPopinfoJsCmd("callback"))
        assertEquals("on Error", parser.getPopinfoJsCmd("error"))
        assertNull(parser.getPopinfoJsCmd("other"))
    }

    @Test
    fun readsOpaqueForm() {
        val parser = PopinfoJsUrlParser("native:popinfoId?callback=cb")
        assertEquals("native", parser.popinfoScheme)
        assertEquals("popinfoId", parser.popinfoMethod)
        assertEquals("cb", parser.getPopinfoJsCmd("callback"))
    }

    @Test
    fun webLinksAreNotNative() {
        assertEquals("https", PopinfoJsUrlParser("https://maps.google.com/?q=1").popinfoScheme)
    }

    @Test(expected = IllegalArgumentException::class)
    fun rejectsTextWithoutScheme() {
        PopinfoJsUrlParser("no scheme here")
    }

    @Test
    fun fiveTabsInTheirOrder() {
        assertEquals(5, TabKind.count)
        assertEquals(listOf("HOME", "KOHNAN_PAY", "SHOP", "COUPON", "MENU"), TabKind.entries.map { it.name })
    }
}
