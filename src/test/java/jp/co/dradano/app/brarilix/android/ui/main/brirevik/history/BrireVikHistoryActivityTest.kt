/*
 * Checks that the history screen, opened for a logged-in account, loads one page of records and
 * shows it. The server gets an account, 55 charges and a log-in before the activity is built, so
 * the screen's first request finds data. The test then waits on the view model's historyList and
 * compares its size and first entry with the list view adapter's count.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.history

import android.os.Looper
import jp.co.dradano.app.brarilix.android.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.idleUntil
import testing.StubServer

/** A9: the usage history shows the first page of 50 records of the stand-in's card, codes mapped to descriptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrireVikHistoryActivityTest {

    @get:Rule val stub = StubServer()

    @Test
    fun historyShowsFirstPageWithDescriptions() {
        stub.server.addAccount("log@example.com", "Passw0rd1", "09011113333")
        // The charges run from 10 to 550 yen, giving 55 records, more than the 50 expected, so a
        // size of 50 shows that only the first page came back.
        for (yen in 1..55) stub.server.charge("log@example.com", yen * 10)
        stub.logIn("log@example.com", "Passw0rd1")

        val activity = Robolectric.buildActivity(BrireVikHistoryActivity::class.java).setup().get()
        // The looper is paused, so the load only completes while idleUntil runs queued work;
        // asserting straight after setup would read a null or empty list.
        idleUntil { activity.viewModel.historyList.value?.isNotEmpty() == true }

        val list = activity.viewModel.historyList.value!!
        assertEquals(50, list.size)
        assertEquals("本店", list.first().shopName)
        assertEquals(listOf("チャージ（本店）"), list.first().details.map { it.title })
        // The adapter's count matching the list shows the records reached the view, not just the
        // view model.
        assertEquals(50, activity.binding.historyList.adapter?.itemCount)
    }
}
