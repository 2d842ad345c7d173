package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /** Taps the screen's Menu and returns the side menu it shows. */
    private static DialogFragment openMenu(Activity activity) {
        activity.findViewById(R.id.txtMenu).performClick();
        activity.getFragmentManager().executePendingTransactions();
        Fragment menu = activity.getFragmentManager().findFragmentByTag("");
        return (DialogFragment) menu;
    }

    private static void logIn(Activity activity, String category) {
        SharedPref pref = new SharedPref(activity);
        pref.setusername("asha");
        pref.setuserid("4");
        pref.setcategory(category);
    }

    @Test
    public void theUsersCategoryPicksTheMenu() throws Exception {
        try (TestServer server = new TestServer()) {
            ActivityDetails activity = ActivityDetailsTest.openList(server, "Show");
            logIn(activity, "client");
            assertTrue(openMenu(activity) instanceof RightSideMenu_home);

            ActivityDetails other = ActivityDetailsTest.openList(server, "Add");
            logIn(other, "Engineer");
            assertTrue(openMenu(other) instanceof RightSideMenu_ActivityDetail);
        }
    }

    @Test
    public void logoutAsksThenOkClearsTheUserAndOpensLogin() {
        Activity_Index activity = Robolectric.buildActivity(Activity_Index.class,
                new Intent().putExtra("AssignedSection", "AssignedSec4")).setup().get();
        logIn(activity, "Admin");

        openMenu(activity).getView().findViewById(R.id.linLogOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.text_cancel).performClick();
        assertEquals("asha", new SharedPref(activity).getusername());
        assertNull(shadowOf(activity).getNextStartedActivity());

        openMenu(activity).getView().findViewById(R.id.linLogOut).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        SharedPref pref = new SharedPref(activity);
        assertEquals("", pref.getusername());
        assertEquals("", pref.getuser_id());
        assertEquals("", pref.getcategory());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeFromTheDetailOpensTheActivityListWithSectionAndPageType() throws Exception {
        try (TestServer server = new TestServer()) {
            Intent detail = ActivityDetailsTest.tapFirstRow(ActivityDetailsTest.openList(server, "Show"));
            Activity_WaiseDetails activity = Robolectric.buildActivity(Activity_WaiseDetails.class, detail).setup().get();
            logIn(activity, "Admin");

            openMenu(activity).getView().findViewById(R.id.userHome).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityDetails.class.getName(), home.getComponent().getClassName());
            assertEquals("AssignedSec2", home.getStringExtra("AssignedSection"));
            assertEquals("Show", home.getStringExtra("PageType"));

            Robolectric.buildActivity(ActivityDetails.class, home).setup();
            TestServer.await(() -> server.requests("FetchSectionList").size() == 2);
        }
    }
}
