/*
 * Robolectric tests for the login screen. Each test types a name and password, taps login and
 * checks the encoded request, what is stored in SharedPref and which screen is launched. The cases
 * cover an Admin, another category, an empty field and a refused password.
 */
package renlera.com.mbpl2_allsections_dpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Builds a fresh login screen for each call, so two calls in one test do not share state.
     */
    private static LoginActivity typeAndLogin(String name, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void adminLogsInToTheLandingWithTheAssignedSection() throws Exception {
        try (TestServer server = new TestServer()) {
            // An Admin reply with the section key that the landing screen must receive.
            server.answer("Login.php", "{\"code\":\"200\",\"result\":{\"user_id\":\"7\",\"username\":\"asha\","
                    + "\"category\":\"Admin\",\"AssignedSection\":\"AssignedSec2\"}}");
            LoginActivity activity = typeAndLogin("asha k", "p&1");
            // The screen finishes only after a successful login has started the next activity.
            TestServer.await(activity::isFinishing);

            // A space in the name becomes "+" and the "&" in the password becomes "%26", so the
            // password cannot split the query.
            assertEquals("/site4/Login.php?username=asha+k&password=p%261", server.requests("Login.php").get(0));
            SharedPref pref = new SharedPref(activity);
            assertEquals("asha", pref.getusername());
            assertEquals("7", pref.getuser_id());
            assertEquals("Admin", pref.getcategory());
            // Admin leads to the landing screen, with the section key passed through.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(Activity_Index.class.getName(), next.getComponent().getClassName());
            assertEquals("AssignedSec2", next.getStringExtra("AssignedSection"));
        }
    }

    @Test
    public void anotherCategoryOpensTheActivityListToAdd() throws Exception {
        try (TestServer server = new TestServer()) {
            // "Contractor" is none of the three landing categories, so the list opens in add mode.
            server.answer("Login.php", "{\"code\":\"200\",\"result\":{\"user_id\":\"9\",\"username\":\"ravi\","
                    + "\"category\":\"Contractor\",\"AssignedSection\":\"AssignedSec5\"}}");
            LoginActivity activity = typeAndLogin("ravi", "x");
            TestServer.await(activity::isFinishing);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityDetails.class.getName(), next.getComponent().getClassName());
            assertEquals("Add", next.getStringExtra("PageType"));
            assertEquals("AssignedSec5", next.getStringExtra("AssignedSection"));
        }
    }

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordIsRefused() throws Exception {
        try (TestServer server = new TestServer()) {
            // A 401 code marks a refused password; the empty-field case below never uses it.
            server.answer("Login.php", "{\"code\":\"401\",\"result\":{}}");
            LoginActivity activity = typeAndLogin("asha", "");
            // Lets any queued request go out before the check that none was sent.
            TestServer.settle();
            assertEquals("Please fill the all blank field.", ShadowToast.getTextOfLatestToast());
            assertTrue(server.requests("Login.php").isEmpty());

            LoginActivity refused = typeAndLogin("asha", "wrong");
            // The refusal shows up only as a toast, so the wait polls the latest toast text.
            TestServer.await(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(refused).getNextStartedActivity());
            // A refused login writes nothing, so the stored name is still empty.
            assertEquals("", new SharedPref(refused).getusername());
        }
    }
}
