package renlera.com.mbpl2_allsections_dpr.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one private preferences file holding the logged-in user's name, id and
 * category.
 */
public class SharedPref {
    Context mcontext;
    private static final String USER_ASSIGNED_SECTIONS = "sections";


    /**
     * Static, so each new SharedPref replaces the shared reference; all instances read and write
     * the same file anyway.
     */
    public static SharedPreferences sharedPrefdata;

    public SharedPref(Context context) {
        sharedPrefdata = context.getSharedPreferences(
                "MY_PrefMBPL2allsections", Context.MODE_PRIVATE);
    }

    public void setusername(String username) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("Username", username);
        // apply() writes asynchronously, so a value read straight after still comes from memory,
        // but a process crash can lose it.
        editor.apply();
    }

    public String getusername() {
        String Username = sharedPrefdata.getString("Username", "");
        return Username;
    }

    public void setuserid(String password) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("UserId", password);
        editor.apply();

    }

    public String getuser_id() {
        // Returns "" when no user id is stored, which is also the value logout writes.
        String Password = sharedPrefdata.getString("UserId", "");
        return Password;
    }


    public void setcategory(String ImageUrl) {
        SharedPreferences.Editor editor = sharedPrefdata.edit();
        editor.putString("Category", ImageUrl);
        editor.apply();

    }

    public String getcategory() {
        String ImageUrl = sharedPrefdata.getString("Category", "");
        return ImageUrl;
    }


}
