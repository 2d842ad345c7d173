/*
 * Robolectric tests for the activity detail screen. Two tests reach it through the list and a
 * tapped row, so the intent carries exactly what the list puts in it, and check the figures, the
 * day-month-year dates and the progress pie. One builds the intent by hand under a German locale.
 * One searches by date and checks that the server's figures replace the shown ones.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_WaiseDetailsTest {

    /** The detail screen as the activity list opens it for the Welding row of section 201. */
    private static Activity_WaiseDetails open(TestServer server) {
        // Reuses the list test's flow, so the Welding row of section 201 at site 2 supplies every
        // extra.
        Intent detail = ActivityDetailsTest.tapFirstRow(ActivityDetailsTest.openList(server, "Show"));
        return Robolectric.buildActivity(Activity_WaiseDetails.class, detail).setup().get();
    }

    @Test
    public void theRowsFiguresShowWithDatesAsDayMonthYearAndAPieOfProgress() throws Exception {
        try (TestServer server = new TestServer()) {
            Activity_WaiseDetails activity = open(server);

            assertEquals("Welding", TestServer.text(activity, R.id.activity_name));
            assertEquals("250", TestServer.text(activity, R.id.text_scope));
            assertEquals("100", TestServer.text(activity, R.id.text_cumulative));
            // The balance shown is the row's own value, 150.
            assertEquals("150", TestServer.text(activity, R.id.text_balance));
            // Dates arrive as year-month-day and are shown as day-month-year.
            assertEquals("05-01-2026", TestServer.text(activity, R.id.text_scheduled));
            assertEquals("10-02-2027", TestServer.text(activity, R.id.text_enddate));
            assertEquals("01-03-2026", TestServer.text(activity, R.id.text_actual));
            assertEquals("09-12-2026", TestServer.text(activity, R.id.text_lastdate));
            // The row's percent_complete of 40 gives a 40.0% progress slice and 60.0% for the
            // rest.
            assertEquals(List.of("Progress 40.0%", "Balance 60.0%"), TestServer.pieLabels(activity.findViewById(R.id.relative)));
        }
    }

    @Test
    public void aCommaDecimalLocaleStillDrawsThePie() {
        // Only the extras the screen reads are set; every date is the text "null".
        Intent detail = new Intent().putExtra("activityName", "Welding").putExtra("scope", "300")
                .putExtra("progress", "100").putExtra("Balance", "200").putExtra("Schedule_Start", "null")
                .putExtra("Schedule_end", "null").putExtra("Actual_Start", "null").putExtra("Actual_progress", "null");
        // 100 of 300 gives 33.3% and 66.7%, and the labels keep a dot under the German locale.
        TestServer.inGerman(() -> assertEquals(List.of("Progress 33.3%", "Balance 66.7%"), TestServer.pieLabels(
                Robolectric.buildActivity(Activity_WaiseDetails.class, detail).setup().get().findViewById(R.id.relative))));
    }

    @Test
    public void aDateSearchShowsTheFiguresTheServerReturns() throws Exception {
        try (TestServer server = new TestServer()) {
            // New figures for the searched day: scope 300, cumulative 30 and 10 percent complete.
            server.answer("ActivityDetail.php", "{\"code\":\"200\",\"result\":{\"output\":[{\"activity_id\":\"7\","
                    + "\"activity_name\":\"Welding\",\"activity_scope\":300,\"percent_complete\":10,\"Unit\":\"Joints\","
                    + "\"schduled_start_date\":\"2026-02-01\",\"actual_start_date\":null,\"schduled_end_date\":\"2027-03-31\","
                    + "\"cumulative_progress\":30,\"balance\":270,\"remarks\":null,\"today_progress\":null}]}}");
            Activity_WaiseDetails activity = open(server);
            ((EditText) activity.findViewById(R.id.edit_today_date)).setText("08-12-2026");
            activity.findViewById(R.id.btn_search).performClick();
            TestServer.await(() -> TestServer.text(activity, R.id.text_scope).equals("300"));

            // The search sends the activity and section taken from the tapped row together with
            // the converted date.
            assertEquals("/site4/ActivityDetail.php?activity_id=7&section_id=201&date=2026-12-08",
                    server.requests("ActivityDetail.php").get(0));
            assertEquals("30", TestServer.text(activity, R.id.text_cumulative));
            assertEquals("270", TestServer.text(activity, R.id.text_balance));
            assertEquals("01-02-2026", TestServer.text(activity, R.id.text_scheduled));
            assertEquals("31-03-2027", TestServer.text(activity, R.id.text_enddate));
            // A null actual start date is shown as the text "null".
            assertEquals("null", TestServer.text(activity, R.id.text_actual));
            // The pie is redrawn from the new figures: 10.0% progress and 90.0% balance.
            assertEquals(List.of("Progress 10.0%", "Balance 90.0%"), TestServer.pieLabels(activity.findViewById(R.id.relative)));
        }
    }
}
