/*
 * Robolectric tests for the activity list. They boot it with canned section and activity replies,
 * read the spinner and list rows it builds, and follow a tapped row to the detail or add screen.
 * openList and tapFirstRow are reused by the detail-screen test to reach that screen the way the
 * list opens it. SECTIONS is also reused by the graph test.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailsTest {
    /**
     * Two sections; the list screen appends a third spinner entry, "Cumulative", after them.
     */
    static final String SECTIONS = "{\"code\":\"200\",\"result\":{\"data\":["
            + "{\"SectionID\":\"201\",\"SectionName\":\"Section 2A\"},{\"SectionID\":\"202\",\"SectionName\":\"Section 2B\"}]}}";
    /**
     * One row whose contractor and today progress are null, which the row view is expected to
     * render as "0"; the other figures feed the detail screen.
     */
    static final String ACTIVITIES = "{\"code\":\"200\",\"result\":{\"output\":[{\"activity_id\":\"7\","
            + "\"activity_name\":\"Welding\",\"activity_scope\":250,\"percent_complete\":40,\"cumulative_progress\":100,"
            + "\"activitycontractor_progress\":null,\"balance\":150,\"unit\":\"Joints\",\"TodayProgress\":null,"
            + "\"schduled_start_date\":\"2026-01-05\",\"schduled_end_date\":\"2027-02-10\","
            + "\"actual_start_date\":\"2026-03-01\",\"actual_progress_date\":\"2026-12-09\"}]}}";

    /** Opens the activity list of site 2 as user 4 and waits for its rows. */
    static ActivityDetails openList(TestServer server, String pageType) {
        server.answer("FetchSectionList.php", SECTIONS).answer("NewAllActivity_android.php", ACTIVITIES);
        // The list screen sends this stored id as user_id when it asks for sections.
        new SharedPref(org.robolectric.RuntimeEnvironment.getApplication()).setuserid("4");
        // The number in the section key becomes the site path, so "AssignedSec2" leads to requests
        // under /site2.
        Intent start = new Intent().putExtra("AssignedSection", "AssignedSec2").putExtra("PageType", pageType);
        ActivityDetails activity = Robolectric.buildActivity(ActivityDetails.class, start).setup().get();
        ListView list = activity.findViewById(R.id.list_data);
        // The rows load asynchronously; the wait ends once the adapter exists and holds the single
        // activity row.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return activity;
    }

    /** Taps the name of the first row and returns the intent it starts. */
    static Intent tapFirstRow(ActivityDetails activity) {
        ListView list = activity.findViewById(R.id.list_data);
        // getView builds a fresh row view, and the click goes to the name text view, which is
        // where the row's click listener is expected to sit.
        list.getAdapter().getView(0, null, list).findViewById(R.id.textactivity_name).performClick();
        // Nothing is launched for real; Robolectric records the intent, and this returns the
        // latest one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theSectionsFillTheSpinnerAndEachChoiceLoadsItsActivities() throws Exception {
        try (TestServer server = new TestServer()) {
            ActivityDetails activity = openList(server, "Show");
            // The user id set in openList reaches the section request, and the first section (201)
            // is loaded without any spinner touch.
            assertEquals("/site2/FetchSectionList.php?user_id=4", server.requests("FetchSectionList").get(0));
            assertEquals("/site2/NewAllActivity_android.php?section_id=201", server.requests("NewAllActivity").get(0));

            Spinner spinner = activity.findViewById(R.id.spin_section);
            // Two server sections plus "Cumulative", which sits at index 2.
            assertEquals(3, spinner.getAdapter().getCount());
            assertEquals("Section 2A", spinner.getAdapter().getItem(0));
            assertEquals("Cumulative", spinner.getAdapter().getItem(2));
            spinner.setSelection(2);
            // Choosing "Cumulative" sends its label itself as the section_id.
            TestServer.await(() -> !server.requests("section_id=Cumulative").isEmpty());

            ListView list = activity.findViewById(R.id.list_data);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Welding", ((TextView) row.findViewById(R.id.textactivity_name)).getText().toString());
            assertEquals("250", ((TextView) row.findViewById(R.id.text_scope)).getText().toString());
            assertEquals("100", ((TextView) row.findViewById(R.id.text_cumulativepro)).getText().toString());
            // Null contractor progress and null today progress both render as "0" rather than
            // "null".
            assertEquals("0", ((TextView) row.findViewById(R.id.text_contractorpro)).getText().toString());
            assertEquals("0", ((TextView) row.findViewById(R.id.text_todaypro)).getText().toString());
        }
    }

    @Test
    public void aRefusedSectionRequestIsNotResent() throws Exception {
        try (TestServer server = new TestServer()) {
            // The section request is refused before the screen starts, so its first and only
            // attempt fails.
            server.refuse("FetchSectionList.php");
            Intent start = new Intent().putExtra("AssignedSection", "AssignedSec2").putExtra("PageType", "Show");
            Robolectric.buildActivity(ActivityDetails.class, start).setup();
            // Expects exactly one refused attempt, so the screen must not resend the request after
            // the failure.
            server.awaitOneRefusal("FetchSectionList.php");
        }
    }

    @Test
    public void aRowOpensTheDetailToShow() throws Exception {
        try (TestServer server = new TestServer()) {
            Intent detail = tapFirstRow(openList(server, "Show"));
            assertEquals(Activity_WaiseDetails.class.getName(), detail.getComponent().getClassName());
            // The detail intent carries the row's activity id, the section that was loaded (201)
            // and the row's last progress date.
            assertEquals("7", detail.getStringExtra("activity_id"));
            assertEquals("201", detail.getStringExtra("section_id"));
            assertEquals("2026-12-09", detail.getStringExtra("Actual_progress"));
        }
    }

    @Test
    public void aRowOpensTheAddScreenWhoseRequestCarriesTheRowsActivity() throws Exception {
        try (TestServer server = new TestServer()) {
            // The insert reply is registered before the screen opens so the later submit gets an
            // answer.
            server.answer("InsertDetails.php", "{\"code\":\"200\",\"result\":{\"msg\":\"inserted\",\"data\":\"130\"}}");
            Intent add = tapFirstRow(openList(server, "Add"));
            assertEquals(Activity_WaiseAddDetails.class.getName(), add.getComponent().getClassName());
            // The add screen receives the same section key that the list was opened with.
            assertEquals("AssignedSec2", add.getStringExtra("AssignedSection"));

            Activity_WaiseAddDetails screen = Robolectric.buildActivity(Activity_WaiseAddDetails.class, add).setup().get();
            ((EditText) screen.findViewById(R.id.edit_todaywork)).setText("30");
            ((EditText) screen.findViewById(R.id.edit_today_date)).setText("08-12-2026");
            screen.findViewById(R.id.btn_submit_in).performClick();
            TestServer.await(() -> !server.requests("InsertDetails").isEmpty());
            // The insert carries the tapped row's activity id and section, and is expected under
            // /site4 even though the list came from /site2.
            assertTrue(server.requests("InsertDetails").get(0),
                    server.requests("InsertDetails").get(0).startsWith("/site4/InsertDetails.php?activity_id=7&section_id=201&"));
        }
    }
}
