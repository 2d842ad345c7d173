/*
 * Robolectric tests for the pipe-track screen. One canned JSON array supplies the site's pipe
 * figures; the tests vary the total and manufactured counts to check the field texts and the pie
 * slice labels, including under a German locale. Further tests refuse the request and press search
 * with no date.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_PipeTrackTest {

    /**
     * total and made are inserted as raw JSON numbers; the other figures stay fixed at 95, 80, 70,
     * 5, 65 and 780.5.
     */
    private static Activity_PipeTrack open(TestServer server, String total, String made) {
        server.answer("pipetrackapi1.php", "[{\"Total Pipes\":" + total + ",\"Manufactured_pipe\":" + made
                + ",\"coil_consumed\":95,\"CoatingQty\":80,\"DispatchQty\":70,\"TransitQty\":5,\"YardQty\":65,"
                + "\"MRIR Length\":780.5}]");
        Intent intent = new Intent().putExtra("AssignedSection", "AssignedSec6").putExtra("PageType", "Show");
        Activity_PipeTrack activity = Robolectric.buildActivity(Activity_PipeTrack.class, intent).setup().get();
        // The pie is added as a child of the relative layout once the reply arrives, so a child
        // count above zero marks the end of loading.
        TestServer.await(() -> ((RelativeLayout) activity.findViewById(R.id.relative)).getChildCount() > 0);
        return activity;
    }

    private static List<String> slices(Activity_PipeTrack activity) {
        // Reads the slice labels from the pie inside the given layout.
        return TestServer.pieLabels(activity.findViewById(R.id.relative));
    }

    @Test
    public void theSiteFiguresLandInTheirFieldsWithAPieOfManufactured() throws Exception {
        try (TestServer server = new TestServer()) {
            Activity_PipeTrack activity = open(server, "120", "90");

            // This endpoint gets no query string, only the site path taken from "AssignedSec6".
            assertEquals("/site6/pipetrackapi1.php", server.requests("pipetrackapi1.php").get(0));
            assertEquals("Pipe Track", TestServer.text(activity, R.id.activity_name));
            assertEquals("120", TestServer.text(activity, R.id.text_scope));
            assertEquals("90", TestServer.text(activity, R.id.text_cumulative));
            // The screen reuses the detail layout's ids, so the coil count lands in text_balance
            // and the coating, dispatch, transit and yard counts fill the date fields.
            assertEquals("95", TestServer.text(activity, R.id.text_balance));
            assertEquals("80", TestServer.text(activity, R.id.text_scheduled));
            assertEquals("70", TestServer.text(activity, R.id.text_actual));
            assertEquals("5", TestServer.text(activity, R.id.text_lastdate));
            assertEquals("65", TestServer.text(activity, R.id.text_enddate));
            assertEquals("780.5", TestServer.text(activity, R.id.text_mrir));
            // 90 of 120 gives 75.0% manufactured and 25.0% not; the manufactured label has two
            // spaces before the number.
            assertEquals(List.of("Manufactured  75.0%", "Not Manufactured 25.0%"), slices(activity));
        }
    }

    @Test
    public void allManufacturedDrawsOneSlice() throws Exception {
        try (TestServer server = new TestServer()) {
            // With 120 of 120 the empty "Not Manufactured" slice is left out, so the pie has one
            // slice.
            assertEquals(List.of("Manufactured  100.0%"), slices(open(server, "120", "120")));
        }
    }

    @Test
    public void aCommaDecimalLocaleStillDrawsThePie() throws Exception {
        try (TestServer server = new TestServer()) {
            // 50 of 120 is 41.666…%, shown as 41.7% and 58.3%; the labels keep a dot even in a
            // locale that writes a decimal comma.
            TestServer.inGerman(() -> assertEquals(List.of("Manufactured  41.7%", "Not Manufactured 58.3%"),
                    slices(open(server, "120", "50"))));
        }
    }

    @Test
    public void aRefusedRequestIsNotResent() throws Exception {
        try (TestServer server = new TestServer()) {
            server.refuse("pipetrackapi1.php");
            // Opened without a PageType; the refused request must still be sent once and not
            // retried.
            Robolectric.buildActivity(Activity_PipeTrack.class, new Intent().putExtra("AssignedSection", "AssignedSec6")).setup();
            server.awaitOneRefusal("pipetrackapi1.php");
        }
    }

    @Test
    public void searchWithoutADateAsksForOne() throws Exception {
        try (TestServer server = new TestServer()) {
            Activity_PipeTrack activity = open(server, "120", "90");
            activity.findViewById(R.id.btn_search).performClick();
            assertEquals("Please Select a Date.", ShadowToast.getTextOfLatestToast());
            // Lets any request the click might have queued go out, so the count below would see
            // it.
            TestServer.settle();
            // The only request is the one made at start-up; a search without a date sends nothing.
            assertEquals(1, server.requests("pipetrackapi1.php").size());
        }
    }
}
