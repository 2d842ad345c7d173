/*
 * Robolectric tests for the progress graph. They feed a first-section activity list in which eight
 * rows use only some of the tracked ids, then check the bar labels, the bar values and their
 * rounding. Further tests run the same screen under a German locale, count Volley's dispatcher
 * threads across spinner changes, and refuse the section request.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Spinner;

import com.android.volley.NetworkDispatcher;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_GraphTest {

    /**
     * Builds one activity row with a fixed scope of "200"; cumulative is inserted raw, so "null"
     * becomes a JSON null and not a string.
     */
    private static String row(String id, String cumulative) {
        return "{\"activity_id\":\"" + id + "\",\"activity_scope\":\"200\",\"cumulative_progress\":" + cumulative + "}";
    }

    /** Opens the graph of site 7 and waits for the bars of its first section. */
    private static Activity_Graph open(TestServer server) {
        // Eight rows go in; the assertions below expect only six bars, one per tracked label.
        server.answer("FetchSectionList.php", ActivityDetailsTest.SECTIONS)
                .answer("NewAllActivity_android.php", "{\"code\":\"200\",\"result\":{\"output\":["
                        + row("3", "90") + "," + row("5", "20") + "," + row("7", "50") + "," + row("11", "null") + ","
                        + row("16", "0") + "," + row("17", "200") + "," + row("19", "66.66") + "," + row("23", "10") + "]}}");
        // The graph screen takes no PageType; "AssignedSec7" points its requests at /site7.
        Intent start = new Intent().putExtra("AssignedSection", "AssignedSec7");
        Activity_Graph activity = Robolectric.buildActivity(Activity_Graph.class, start).setup().get();
        BarChart chart = activity.findViewById(R.id.chart);
        // The chart has no data until the activity reply is parsed on the main thread.
        TestServer.await(() -> chart.getData() != null);
        return activity;
    }

    /** Volley's network threads, one set for each request queue that runs. */
    private static long dispatchers() {
        // Volley names no queue owner, so the test counts NetworkDispatcher threads; a second
        // queue would start its own set and raise the count.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void onlyTheSixTrackedActivitiesBecomeBarsOfProgressAndBalance() throws Exception {
        try (TestServer server = new TestServer()) {
            BarChart chart = open(server).findViewById(R.id.chart);

            assertEquals("/site7/NewAllActivity_android.php?section_id=201", server.requests("NewAllActivity").get(0));
            // The x labels come in this fixed order, one per tracked activity.
            assertEquals(List.of("String", "Weld", "NDT", "JC", "Lower", "BakFill"), chart.getData().getXVals());
            List<BarEntry> bars = chart.getData().getDataSets().get(0).getYVals();
            // Each bar stacks progress and balance, so every pair sums to 100.
            float[][] expected = {{90f, 10f}, {75f, 25f}, {100f, 0f}, {100f, 0f}, {0f, 100f}, {66.7f, 33.3f}};
            assertEquals(expected.length, bars.size());
            for (int i = 0; i < expected.length; i++) {
                assertEquals(i, bars.get(i).getXIndex());
                // With a 0.01 tolerance, 66.7 and 33.3 can only match values rounded to one
                // decimal.
                assertArrayEquals(expected[i], bars.get(i).getVals(), 0.01f);
            }
        }
    }

    @Test
    public void aCommaDecimalLocaleStillDrawsTheBars() throws Exception {
        try (TestServer server = new TestServer()) {
            // A German default locale writes decimals with a comma; the sixth bar must still come
            // out as 66.7 and 33.3.
            TestServer.inGerman(() -> {
                BarChart chart = open(server).findViewById(R.id.chart);
                assertArrayEquals(new float[] {66.7f, 33.3f}, chart.getData().getDataSets().get(0).getYVals().get(5).getVals(), 0.01f);
            });
        }
    }

    @Test
    public void eachSectionChoiceLoadsThroughTheScreensOneQueue() throws Exception {
        try (TestServer server = new TestServer()) {
            Spinner spinner = open(server).findViewById(R.id.spin_section);
            // Counted after the first load so that only queues created by later selections can
            // change the number.
            long threads = dispatchers();
            spinner.setSelection(1);
            TestServer.await(() -> !server.requests("section_id=202").isEmpty());
            spinner.setSelection(2);
            TestServer.await(() -> !server.requests("section_id=Cumulative").isEmpty());
            // An equal count means the two extra section loads reused the screen's existing queue.
            assertEquals(threads, dispatchers());
        }
    }

    @Test
    public void aRefusedSectionRequestIsNotResent() throws Exception {
        try (TestServer server = new TestServer()) {
            // The same one-attempt rule as the list screen, applied to the graph's section
            // request.
            server.refuse("FetchSectionList.php");
            Robolectric.buildActivity(Activity_Graph.class, new Intent().putExtra("AssignedSection", "AssignedSec7")).setup();
            server.awaitOneRefusal("FetchSectionList.php");
        }
    }
}
