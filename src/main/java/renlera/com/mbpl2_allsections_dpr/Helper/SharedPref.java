/*
 * Wraps one private preferences file that stores the logged-in user's name, id and category as
 * strings. Each setter writes its value with apply(), and each getter returns an empty string when
 * its key is absent.
 */
package renlera.com.mbpl2_allsections_dpr.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    Context mcontext;
    private static final String USER_ASSIGNED_SECTIONS = "sections";


    /**
     * Static, so each new SharedPref replaces the handle used by every instance, and at least one
     * instance must be constructed before any getter runs.
     */
    public static SharedPreferences sharedPrefdata;

    public SharedPref(Context context) {
        sharedPrefdata = context.getSharedPreferences(
                "MY_PrefMBPL2allsections", Context.MODE_PRIVATE);
    }

    public void setusername(String username) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("Username", username);
        // apply() commits to memory at once and writes to disk in the background, so a getter
        // called right after this sees the new value.
        editor.apply();
    }

    public String getusername() {
        return sharedPrefdata.getString("Username", "");
    }

    public void setuserid(String userid) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("UserId", userid);
        editor.apply();

    }

    public String getuser_id() {
        return sharedPrefdata.getString("UserId", "");
    }


    public void setcategory(String category) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("Category", category);
        editor.apply();

    }

    public String getcategory() {
        return sharedPrefdata.getString("Category", "");
    }


}
