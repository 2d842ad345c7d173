/*
 * Checks that each of the landing screen's three tiles opens its screen with the section key it
 * received; the graph tile alone sends no PageType.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_IndexTest {

    @Test
    public void eachTileOpensItsScreenWithTheAssignedSection() {
        Intent start = new Intent().putExtra("AssignedSection", "AssignedSec3");
        Activity_Index activity = Robolectric.buildActivity(Activity_Index.class, start).setup().get();

        activity.findViewById(R.id.relpipetrackdpr).performClick();
        // Each click records one new intent, so reading the next started activity after every tap
        // pairs it with that tile.
        Intent pipeTrack = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_PipeTrack.class.getName(), pipeTrack.getComponent().getClassName());
        assertEquals("AssignedSec3", pipeTrack.getStringExtra("AssignedSection"));
        assertEquals("Show", pipeTrack.getStringExtra("PageType"));

        activity.findViewById(R.id.activity_dpr).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetails.class.getName(), list.getComponent().getClassName());
        assertEquals("AssignedSec3", list.getStringExtra("AssignedSection"));
        assertEquals("Show", list.getStringExtra("PageType"));

        activity.findViewById(R.id.graph_dpr).performClick();
        Intent graph = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Graph.class.getName(), graph.getComponent().getClassName());
        assertEquals("AssignedSec3", graph.getStringExtra("AssignedSection"));
        // The graph screen is opened without a PageType at all.
        assertNull(graph.getStringExtra("PageType"));
    }
}
