/*
 * Robolectric tests for the daily-progress form. A fixed intent gives scope 250 and cumulative
 * 100, so at most 150 units can be added. The tests cover a resend after the server reports the
 * day as already stored, rejection of blank and invalid input before any request, and a refused
 * submit.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_WaiseAddDetailsTest {

    private static Activity_WaiseAddDetails open() {
        // Scope 250 and cumulative 100 leave a balance of 150, the upper bound for today's
        // progress.
        Intent add = new Intent().putExtra("activity_id", "7").putExtra("activityName", "Welding")
                .putExtra("section_id", "201").putExtra("scope", "250").putExtra("cumulative", "100");
        return Robolectric.buildActivity(Activity_WaiseAddDetails.class, add).setup().get();
    }

    private static EditText field(Activity_WaiseAddDetails activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The remark contains a space, so the URL check below also covers its encoding.
     */
    private static void submit(Activity_WaiseAddDetails activity, String progress, String date) {
        field(activity, R.id.edit_todaywork).setText(progress);
        field(activity, R.id.edit_today_date).setText(date);
        field(activity, R.id.edit_remarks).setText("km 12");
        activity.findViewById(R.id.btn_submit_in).performClick();
    }

    @Test
    public void aStoredDayAsksAndYesResendsWithTheUpdateFlagThenTheFormClears() throws Exception {
        try (TestServer server = new TestServer()) {
            // The reply depends on the request: a first submit hears that the day exists, and only
            // a request with update_flag=1 is accepted, returning the new cumulative 130.
            server.answer("InsertDetails.php", uri -> uri.contains("update_flag=1")
                    ? "{\"code\":\"200\",\"result\":{\"msg\":\"updated\",\"data\":\"130\"}}"
                    : "{\"code\":\"200\",\"result\":{\"msg\":\"already_exist\",\"data\":\"100\"}}");
            Activity_WaiseAddDetails activity = open();
            submit(activity, "30", "08-12-2026");
            // The "already exist" reply makes the screen ask before overwriting, through an
            // AlertDialog.
            TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The date typed as day-month-year is sent as year-month-day, and the remark's space
            // is sent as "+".
            assertEquals("/site4/InsertDetails.php?activity_id=7&section_id=201&today_work_progress=30"
                    + "&work_date=2026-12-08&remarks=km+12", server.requests("InsertDetails").get(0));

            // Yes sends the same request again with the update flag added.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The cumulative field takes the data value of the reply, 130, which marks the end of
            // the second request.
            TestServer.await(() -> field(activity, R.id.edit_cumulative).getText().toString().equals("130"));
            assertTrue(server.requests("InsertDetails").get(1).endsWith("&update_flag=1"));
            assertEquals("", field(activity, R.id.edit_todaywork).getText().toString());
            assertEquals("", field(activity, R.id.edit_remarks).getText().toString());
            // After success the form clears, and the date field goes back to its "Select Date"
            // prompt.
            assertEquals("Select Date", field(activity, R.id.edit_today_date).getText().toString());
            assertEquals("Submit Successfully.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aBlankFieldNoDateOrAProgressThatIsNoNumberOrTooMuchSendsNothing() throws Exception {
        try (TestServer server = new TestServer()) {
            Activity_WaiseAddDetails activity = open();
            // A progress of only a space counts as blank.
            submit(activity, " ", "08-12-2026");
            assertEquals("Please fill the all blank field.", ShadowToast.getTextOfLatestToast());
            // Cleared so that the next identical message is proven to come from the next submit.
            ShadowToast.reset();
            // The "Select Date" prompt counts as a missing date.
            submit(activity, "30", "Select Date");
            assertEquals("Please fill the all blank field.", ShadowToast.getTextOfLatestToast());
            // "." is not a number, so it is rejected before any range check.
            submit(activity, ".", "08-12-2026");
            assertEquals("Progress work is Invalid.", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // 150.5 is above the balance of 250 − 100 = 150.
            submit(activity, "150.5", "08-12-2026");
            assertEquals("Progress work is Invalid.", ShadowToast.getTextOfLatestToast());
            TestServer.settle();
            // None of the four rejected submits reached the server.
            assertTrue(server.requests("InsertDetails").isEmpty());
        }
    }

    @Test
    public void aRefusedSubmitIsNotResent() throws Exception {
        try (TestServer server = new TestServer()) {
            // The refused insert must be tried once and not sent again.
            server.refuse("InsertDetails.php");
            submit(open(), "30", "08-12-2026");
            server.awaitOneRefusal("InsertDetails.php");
        }
    }
}
