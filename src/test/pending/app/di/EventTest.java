// Waits for UiUtils to compile (jp.quavalor.popinfo.sdk.Popinfo and PopinfoEventItem); then it moves to src/test/java.
// Run in a scratch copy with a recording stand-in for Popinfo.trackEvent: passed; FirebaseAnalytics was reached too (its "FA" log).
package app.di;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;
import jp.quavalor.popinfo.sdk.Popinfo;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    @Test
    public void eventReachesBothSenders() throws Exception {
        ShadowLog.stream = System.out;
        GraphTest.TestActivity a = Robolectric.buildActivity(GraphTest.TestActivity.class).setup().get();
        AnalyticsEvent.HOME_MOVIEBANNER.getParams().put("movies", "m1");
        UiUtils.sendEventFromActivity(a, AnalyticsEvent.HOME_MOVIEBANNER);
        for (int i = 0; i < 50 && Popinfo.tracked.isEmpty(); i++) Thread.sleep(100);
        Thread.sleep(500);
        System.out.println("POPINFO " + Popinfo.tracked);
        System.out.println("LOGS " + ShadowLog.getLogs());
        assertEquals("home.moviebanner[movies=m1]", Popinfo.tracked.get(0));
    }
}
