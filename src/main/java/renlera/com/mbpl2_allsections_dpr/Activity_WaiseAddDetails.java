/*
 * Records one day's progress for a single activity. The screen shows the activity's scope and
 * cumulative total from the launching intent, lets the user pick a date no later than today, and
 * takes a quantity and remarks, which it sends to the server as a GET query. Before any request,
 * the entry must be a number no larger than scope minus cumulative. The reply either returns the
 * new cumulative total, which refreshes the form, or reports that the date already has an entry.
 * Confirming that prompt resends the same values with an update flag, coordinated through the
 * shared messagesubmit field.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;

public class Activity_WaiseAddDetails extends AppCompatActivity {
    private RightSideMenu_ActivityDetail rightSideMenu;
    Boolean checkLocationFlag = false;
    SweetAlertDialog loadingDialog;
    RequestQueue queue;
    TextView txtMenu, text_actvityname;
    /**
     * Holds the last msg returned by the server. When it equals already_exist, the next
     * load_ActivityAll call adds update_flag=1. A fresh submit click or the No button clears it.
     */
    String messagesubmit = "";
    /**
     * Holds the cumulative total from the server's last reply, which is copied into the cumulative
     * field after a successful insert.
     */
    String dataprogress="";
    String tempdata="";
    int onupdate=0;
    EditText edit_scope, edit_cumulative, edit_todayprogress, edit_remarks;
    Calendar myCalendar;
    EditText todaydate;
    DatePickerDialog datePickerDialog;
    Button btn_submit;
    SimpleDateFormat sdf_dd;
    SimpleDateFormat sdf;
    String myformate_dd, myFormat;
    String current_date;
    Boolean status;
    /**
     * These are captured on each submit click and reused unchanged by the update resend.
     * todayworkdate is rewritten to yyyy-MM-dd before the first request.
     */
    String workprogress, todayworkdate, strremarks;
    String activitycumulative, activityscope, activityname, activityid, sectionid, fileshow;
    /**
     * Holds the remaining quantity, scope minus cumulative, recomputed on every submit click.
     */
    Double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waisedetails_add);
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
        txtMenu = findViewById(R.id.txtMenu);
        text_actvityname = findViewById(R.id.activity_name);

        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightSideMenu();
            }
        });
        edit_scope = findViewById(R.id.edit_scope);
        edit_cumulative = findViewById(R.id.edit_cumulative);
        edit_todayprogress = findViewById(R.id.edit_todaywork);
        edit_remarks = findViewById(R.id.edit_remarks);
        todaydate = findViewById(R.id.edit_today_date);
        todaydate.setText("Select Date");

        Intent intent = getIntent();
        activityid = intent.getStringExtra("activity_id");
        activityname = intent.getStringExtra("activityName");
        sectionid = intent.getStringExtra("section_id");
        // The launching screen may pass the text null for a missing scope or cumulative.
        // Substituting 0 gives the Double.parseDouble calls on submit a number instead of that
        // word.
        if (!intent.getStringExtra("scope").equalsIgnoreCase("null")) {
            edit_scope.setText(intent.getStringExtra("scope"));
        } else {
            edit_scope.setText("0");
        }
        if (!intent.getStringExtra("cumulative").equalsIgnoreCase("null")) {
            edit_cumulative.setText(intent.getStringExtra("cumulative"));
        } else {
            edit_cumulative.setText("0");
        }

        text_actvityname.setText(activityname);

        // sdf produces the yyyy-MM-dd form used by the server query and the date comparison, while
        // sdf_dd produces the dd-MM-yyyy form shown in the date field.
        myFormat = "yyyy-MM-dd";
        sdf = new SimpleDateFormat(myFormat, Locale.US);

        myformate_dd = "dd-MM-yyyy";
        sdf_dd = new SimpleDateFormat(myformate_dd, Locale.US);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date with no time of day, used as the upper bound in updateLabel_start.
        current_date = df.format(new Date());
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The picked day is stored in myCalendar, and updateLabel_start then validates it
                // and writes the visible text.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel_start();

            }

        };
        todaydate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh calendar on every click opens the picker on today rather than on the
                // last picked day. setMaxDate greys out future days, and updateLabel_start checks
                // again after a pick.
                myCalendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(Activity_WaiseAddDetails.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });

        findViewById(R.id.btn_submit_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the server message means an ordinary submit never carries update_flag,
                // even if an earlier reply was already_exist.
                messagesubmit = "";
                workprogress = edit_todayprogress.getText().toString();
                todayworkdate = todaydate.getText().toString();
                strremarks = edit_remarks.getText().toString();

                // For example, scope 100 and cumulative 60 give a balance of 40, so progress 40
                // passes the check below while 40.5 is rejected.
                balance = Double.parseDouble(edit_scope.getText().toString())- Double.parseDouble(edit_cumulative.getText().toString());


                // Select Date is the placeholder text, so finding it here means no date was
                // picked.
                if (workprogress.trim().length() == 0 || todayworkdate.equalsIgnoreCase("Select Date")) {
                    Toast.makeText(Activity_WaiseAddDetails.this, "Please fill the all blank field.", Toast.LENGTH_SHORT).show();
                } else {
                        // Progress equal to the remaining capacity is accepted; only values
                        // strictly greater, or an entry that is no number, are rejected.
                        boolean invalid;
                        try {
                            invalid = balance < Double.parseDouble(workprogress);
                        } catch (NumberFormatException e) {
                            invalid = true;
                        }
                        if(invalid){
                            Toast.makeText(Activity_WaiseAddDetails.this, "Progress work is Invalid.", Toast.LENGTH_SHORT).show();
                        }else{
                            if (!isNetworkConnected()) {
                                Toast.makeText(Activity_WaiseAddDetails.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                            } else {
                                // Converts the shown dd-MM-yyyy text into yyyy-MM-dd for the
                                // query. An unparsable value becomes an empty string.
                                todayworkdate = date_yymm(todayworkdate);
                                load_ActivityAll();
                            }
                        }
                }
            }
        });
    }

    /**
     * Dismisses any menu this method opened earlier before showing a new one, so repeated taps do
     * not stack menus.
     */
    public void rightSideMenu() {
        if (rightSideMenu != null) {
            rightSideMenu.dismiss();
        }
        rightSideMenu = new RightSideMenu_ActivityDetail();
        rightSideMenu.show(getFragmentManager(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void load_ActivityAll() {
        // The loading dialog is not cancelable, so it blocks input until the success or error
        // listener dismisses it.
        loadingDialog.show();
        // Instantiate the RequestQueue.
        if (queue == null) queue = Volley.newRequestQueue(Activity_WaiseAddDetails.this);
        // Free-text remarks must be encoded so they cannot break the query string.
        String remarks;
        try {
            remarks = URLEncoder.encode(strremarks, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            remarks = strremarks;
        }
        String url = "";
        // Both branches build the same query. The already_exist branch appends update_flag=1 so
        // the request asks the server to overwrite the entry for that date instead of reporting a
        // duplicate.
        if(messagesubmit.equalsIgnoreCase("already_exist")) {
             url = Appconstant.Url + Appconstant.Activity_InsertDetail +
                    "activity_id=" + activityid + "&section_id=" + sectionid +
                    "&today_work_progress=" + workprogress + "&work_date=" + todayworkdate + "&remarks=" + remarks+"&update_flag="+1;
        }else {
             url = Appconstant.Url + Appconstant.Activity_InsertDetail +
                    "activity_id=" + activityid + "&section_id=" + sectionid +
                    "&today_work_progress=" + workprogress + "&work_date=" + todayworkdate + "&remarks=" + remarks;
        }
        System.out.println("url111-----" + url);
        // Volley delivers both listeners on the main thread, so they update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                loadingDialog.dismiss();
                try {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObj = new JSONObject(response);
                    // Only code 200 is handled. Any other code or unparsable JSON leaves the form
                    // unchanged once the loader closes.
                    if (jsonObj.getString("code").equalsIgnoreCase("200")) {
                        try {
                            // If result or its fields are missing, messagesubmit and dataprogress
                            // keep their previous values and the branch below still runs with
                            // them.
                            JSONObject jsonObject = jsonObj.getJSONObject("result");
                            messagesubmit = jsonObject.getString("msg");
                            dataprogress = jsonObject.getString("data");
                            System.out.println("data---progress---"+dataprogress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A duplicate date hands control to alertdialog, which may call back into
                        // this method. Otherwise the returned total replaces the cumulative field
                        // and the inputs reset for the next entry.
                        if (messagesubmit.equalsIgnoreCase("already_exist")) {
                            alertdialog("This date is already exist. Would you like to update.");
                        } else {
                            edit_cumulative.setText(dataprogress);
                            edit_todayprogress.setText(null);
                            edit_remarks.setText(null);
                            todaydate.setText("Select Date");
                            Toast.makeText(Activity_WaiseAddDetails.this, "Submit Successfully.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Activity_WaiseAddDetails.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

        // Timeout is fixed at 50 seconds and retry() throws, so a failed attempt is not resent and
        // reaches the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
// Add the request to the RequestQueue.
        queue.add(stringRequest);
    }


    /**
     * Both days are formatted as yyyy-MM-dd strings and parsed back, which drops the time of day.
     * A date picked for today therefore compares equal to current_date and is accepted, while only
     * a later day is rejected and the field returns to its placeholder.
     */
    private void updateLabel_start() {

        String sd = sdf.format(myCalendar.getTime());

        try {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdformat.parse(current_date);
            Date d2 = sdformat.parse(sd);

            if (d1.compareTo(d2) >= 0) {
                todaydate.setText(sdf_dd.format(myCalendar.getTime()));
            } else {
                Toast.makeText(this, "This Date Not Valid.", Toast.LENGTH_LONG).show();
                todaydate.setText("Select Date");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Parses dd-MM-yyyy text and reformats it with sdf. On a parse failure it returns an empty
     * string instead of throwing.
     */
    public String date_yymm(String olddate) {
        DateFormat inputFormat = null;
        Date date_user = null;
        String finaldate = "";
        try {
            inputFormat = new SimpleDateFormat("dd-MM-yyyy");
            date_user = inputFormat.parse(olddate);
            finaldate = sdf.format(date_user);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finaldate;
    }

    /**
     * Asks whether to overwrite an existing entry. Yes calls load_ActivityAll while messagesubmit
     * still holds already_exist, so the request carries update_flag=1 with the values captured on
     * the first submit. No clears messagesubmit so no update is pending.
     */
    public void alertdialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_WaiseAddDetails.this);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onupdate=1;
                        tempdata = dataprogress;
                        load_ActivityAll();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        messagesubmit = "";
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen directly, without the confirmation that quit shows.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatch threads, so no further requests are processed once
        // the screen is gone.
        if (queue != null) queue.stop();
    }

    /**
     * Shows a confirmation dialog in which ok finishes the activity and the cancel button
     * dismisses loadingDialog.
     */
    public void quit() {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Want to quit")
                .setConfirmText("ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        loadingDialog.dismiss();
                    }
                })
                .show();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that the system reports an active network, not that the server can be
        // reached over it.
        return cm.getActiveNetworkInfo() != null;
    }
}
