/*
 * Logs a user in against the login API and sends them to the screen their category allows. A tap
 * on the login button reads both fields into the fields below, rejects blanks, checks that a
 * network exists, then calls login(). login() shows a blocking progress dialog and sends one
 * Volley GET with the URL-encoded credentials. On a reply whose code is 200 it stores name, id and
 * category in SharedPref, opens the next screen with the AssignedSection extra and finishes. The
 * request queue is created on the first attempt, reused after that, and stopped in onDestroy.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;
import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

/**
 * The app's start: checks the user name and password with the API, stores the user in SharedPref
 * and opens the landing screen (Admin, BP, Client) or the activity list in add mode.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Filled by the click handler just before login() runs; login() builds its URL from username
     * and password, so they must be set first.
     */
    EditText edit_username, edit_password;
    /**
     * Shown for the whole request; only the two Volley callbacks dismiss it.
     */
    SweetAlertDialog loadingDialog;
    /**
     * Null until the first login attempt, then kept so repeated taps share one queue and its
     * dispatcher threads.
     */
    RequestQueue queue;
    String username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        // With cancel turned off the user cannot close the dialog, so a reply or an error must
        // arrive to free the screen.
        loadingDialog.setCancelable(false);

        edit_username = findViewById(R.id.edit_username);
        edit_password = findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is trimmed: a name of only spaces counts as blank, while spaces in
                // the password are kept and sent.
                username = edit_username.getText().toString().trim();
                password = edit_password.getText().toString();
                // The blank check runs before the network check, so empty fields are reported even
                // when offline and no request is made.
                if (username.length() == 0 || password.length() == 0) {
                    Toast.makeText(LoginActivity.this, "Please fill the all blank field.", Toast.LENGTH_SHORT).show();
                } else if (!isNetworkConnected()) {
                    Toast.makeText(LoginActivity.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        // Shown before the request is queued so a fast reply cannot dismiss it before it appears.
        loadingDialog.show();
        if (queue == null) queue = Volley.newRequestQueue(this);
        String url;
        try {
            // URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26"; a
            // password of "p&1" is sent as p%261 and cannot split the query. The prefix must end
            // where "username=" can follow directly.
            url = Appconstant.Url + Appconstant.Login_mathed + "username=" + URLEncoder.encode(username, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = Appconstant.Url + Appconstant.Login_mathed + "username=" + username + "&password=" + password;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes on every path, including a reply
                // that fails to parse.
                loadingDialog.dismiss();
                try {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // The code is compared as text, ignoring case; any value other than "200"
                    // counts as a refused login.
                    if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        SharedPref pref = new SharedPref(LoginActivity.this);
                        // The preferences are written one by one, so if a later key such as
                        // category is missing, the earlier values stay stored while the
                        // JSONException below leaves the user on this screen.
                        pref.setusername(result.getString("username"));
                        pref.setuserid(result.getString("user_id"));
                        String category = result.getString("category");
                        pref.setcategory(category);
                        Intent intent;
                        // Admin, BP and Client, in any letter case, get the landing screen; every
                        // other category goes to the activity list opened in add mode.
                        if (category.equalsIgnoreCase("Admin") || category.equalsIgnoreCase("BP") || category.equalsIgnoreCase("Client")) {
                            intent = new Intent(LoginActivity.this, Activity_Index.class);
                        } else {
                            intent = new Intent(LoginActivity.this, ActivityDetails.class);
                            intent.putExtra("PageType", "Add");
                        }
                        // Both targets receive the section key; the screens that follow use it to
                        // pick the site path of their requests.
                        intent.putExtra("AssignedSection", result.getString("AssignedSection"));
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from the
                        // next screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, "Invalid user name or password.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON or lacks a key only prints a stack trace; the
                    // dialog is already closed and no toast is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                // Any Volley failure, such as a timeout or a non-2xx status, gets the same retry
                // prompt.
                Toast.makeText(LoginActivity.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatcher threads of a queue this screen created; a screen that never tried
        // to log in has none to stop.
        if (queue != null) queue.stop();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts the device as online whenever any active network is reported.
        return cm.getActiveNetworkInfo() != null;
    }
}
