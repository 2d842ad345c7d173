/*
 * Shows one project activity's scope, cumulative progress, balance and schedule dates, with a pie
 * chart of progress against balance. On creation, the intent extras are stored in string fields
 * and BindDetail turns them into the detail panel, then calls generatechat to draw a one- or
 * two-slice chart. A date picker capped at today writes a dd-MM-yyyy day into the date field. The
 * search button converts that day to yyyy-MM-dd and sets onsearch, and load_ActivityAll fetches
 * that day's row with Volley, overwrites the string fields and binds again. The RequestQueue is
 * created on first use and stopped in onDestroy.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONObject;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;
import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

public class Activity_WaiseDetails extends AppCompatActivity {
    /**
     * Detail panel text views, looked up in onCreate and filled by BindDetail.
     */
    private TextView text_scope, text_cumulative, text_balance, text_scheduled, text_actual, text_lastdate, text_enddate, text_todaytext, text_remarks, text_agecomplete, text_units;
    SweetAlertDialog loadingDialog;
    RequestQueue queue;
    /**
     * Raw strings from the launching intent. After a successful search, all of them except
     * activityid, activityname, sectionid and actual_progressdate are replaced by the server's
     * last returned row.
     */
    String activityid, activityname, sectionid, scope_str, progress_str, balance_str, schedule_startdate, schedule_enddate, actual_startdate, actual_progressdate;
    TextView activity_name;
    /**
     * Parsed rows of the latest search response, rebuilt from empty on every successful reply.
     */
    ArrayList<ActivityList> activity_detail;
    RelativeLayout LayoutToDisplayChart;
    /**
     * Values parsed by BindDetail; generatechat then replaces CumulativeProgress and balance with
     * percentages of TotalScope when the scope is not zero.
     */
    Double TotalScope, CumulativeProgress, balance;
    /**
     * Slice labels and values shared with the inner Chart1 and Chart2 classes, which read them
     * inside execute, so generatechat sets them before each execute call.
     */
    String ChartLegentStr1, ChartLegentStr2;
    Double chartpercent1, chartpercent2;
    EditText todaydate;
    Calendar myCalendar;
    private RightSideMenu_ActivityDetail rightSideMenu;
    TextView txtMenu;
    LinearLayout lay_menu;
    DatePickerDialog datePickerDialog;
    /**
     * sdf uses yyyy-MM-dd and sdf_dd uses dd-MM-yyyy; both are assigned in onCreate before any
     * date can be picked or searched.
     */
    SimpleDateFormat sdf, sdf_dd;
    String current_date, myFormat, myformate_dd, data_update;
    /**
     * Day sent to the server as the date parameter; the search button sets it to a yyyy-MM-dd
     * string before each search.
     */
    String selecteddate;
    /**
     * Stays 0 until the search button is first pressed, then stays 1, so every later
     * load_ActivityAll call includes the date parameter.
     */
    int onsearch = 0;
    /**
     * Each menu field holds the instance it opened, so the next call can dismiss it before showing
     * a new one.
     */
    private RightSideMenu_ActivityDetail rightSideMenu_activityDetail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waisedetails);
        // Non-cancelable progress dialog, shown when a request starts and dismissed in both the
        // success and error listeners.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);

        LayoutToDisplayChart = findViewById(R.id.relative);
        activity_name = findViewById(R.id.activity_name);
        text_units = findViewById(R.id.text_unit);
        text_scope = findViewById(R.id.text_scope);
        text_cumulative = findViewById(R.id.text_cumulative);
        text_balance = findViewById(R.id.text_balance);
        text_scheduled = findViewById(R.id.text_scheduled);
        text_actual = findViewById(R.id.text_actual);
        text_lastdate = findViewById(R.id.text_lastdate);
        text_enddate = findViewById(R.id.text_enddate);
        todaydate = findViewById(R.id.edit_today_date);


        // This placeholder text doubles as the marker the search button checks to tell that no day
        // has been chosen.
        todaydate.setText("Select Date");

        txtMenu = findViewById(R.id.txtMenu);
        // The menu label and the menu layout both open the same menu through rightSideMenu().
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightSideMenu();
            }
        });
        lay_menu = findViewById(R.id.lay_menu);
        lay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightSideMenu();
            }
        });

        Intent intent = getIntent();
        activityid = intent.getStringExtra("activity_id");
        activityname = intent.getStringExtra("activityName");
        sectionid = intent.getStringExtra("section_id");
        scope_str = intent.getStringExtra("scope");
        progress_str = intent.getStringExtra("progress");
        balance_str = intent.getStringExtra("Balance");
        schedule_startdate = intent.getStringExtra("Schedule_Start");
        schedule_enddate = intent.getStringExtra("Schedule_end");
        actual_startdate = intent.getStringExtra("Actual_Start");
        actual_progressdate = intent.getStringExtra("Actual_progress");

        activity_name.setText(activityname);


        // Without an active network, only a toast is shown and BindDetail is skipped, so the
        // detail panel keeps its layout visibility and no chart is drawn.
        if (!isNetworkConnected()) {
            Toast.makeText(Activity_WaiseDetails.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
        } else {
            BindDetail();
        }


        // These formatters are needed only later, by updateLabel_start and date_yymm. BindDetail's
        // date conversion builds its own formatters, so calling it before these assignments is
        // harmless.
        myFormat = "yyyy-MM-dd";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        myformate_dd = "dd-MM-yyyy";
        sdf_dd = new SimpleDateFormat(myformate_dd, Locale.US);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based; pad single-digit months with a leading zero
        if (month >= 9) {
            // Only the month is padded: month index 2 gives "03", while the day is appended as-is,
            // so the fifth becomes "-5", not "-05".
            selecteddate = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
        } else {
            selecteddate = String.valueOf(year) + "-" + "0" + String.valueOf(month + 1) + "-" + String.valueOf(day);
        }
        System.out.println("Current time----" + selecteddate);
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        // Today in yyyy-MM-dd, used by updateLabel_start as the upper bound for a picked day.
        current_date = s.format(new Date());
        // Copies the picked year, month and day into myCalendar, which the click handler below
        // created before the dialog was shown, then validates and displays the result.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel_start();
            }

        };
        todaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh calendar on every click makes the dialog open on today rather than on
                // the previous pick.
                myCalendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(Activity_WaiseDetails.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Days after now are disabled in the picker; updateLabel_start checks the same
                // bound again on the chosen value.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });
        Button btn_work_date = findViewById(R.id.btn_search);
        btn_work_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the placeholder check, so it becomes 1 even when no day
                // has been selected.
                onsearch = 1;
                selecteddate = todaydate.getText().toString();
                if (!selecteddate.equalsIgnoreCase("Select Date")) {
                    // The field holds dd-MM-yyyy text from updateLabel_start, which becomes
                    // yyyy-MM-dd here. A parse failure yields an empty string, and the request is
                    // then sent with an empty date.
                    selecteddate = date_yymm(selecteddate);
                    load_ActivityAll();
                } else {
                    Toast.makeText(Activity_WaiseDetails.this, "Please Select a Date.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens RightSideMenu_ActivityDetail. Admin, BP and Client users (case-insensitive) use one
     * field and every other category uses the other, and any instance already held in the chosen
     * field is dismissed first so menus do not stack.
     */
    public void rightSideMenu() {
        String category = new SharedPref(this).getcategory();
        if (category.equalsIgnoreCase("Admin") || category.equalsIgnoreCase("BP") || category.equalsIgnoreCase("Client")) {
            if (rightSideMenu_activityDetail != null) {
                rightSideMenu_activityDetail.dismiss();
            }
            rightSideMenu_activityDetail = new RightSideMenu_ActivityDetail();
            rightSideMenu_activityDetail.show(getFragmentManager(), "");
        } else {
            if (rightSideMenu != null) {
                rightSideMenu.dismiss();
            }
            rightSideMenu = new RightSideMenu_ActivityDetail();
            rightSideMenu.show(getFragmentManager(), "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the activity row from the server. On code "200", each element of result.output is
     * parsed into activity_detail and copied into the string fields, and BindDetail redraws the
     * panel and chart. Other codes only close the dialog, and network errors show a retry toast.
     */
    private void load_ActivityAll() {
        loadingDialog.show();
        // One Volley queue serves the screen until it is destroyed.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // The query string is built by plain concatenation, so ids and the date are sent exactly
        // as stored.
        String activity_url;
        if (onsearch == 1) {
            activity_url = Appconstant.Url + Appconstant.ActivityDetail_mathed + "activity_id=" + activityid + "&section_id=" + sectionid + "&date=" + selecteddate;
        } else {
            activity_url = Appconstant.Url + Appconstant.ActivityDetail_mathed + "activity_id=" + activityid + "&section_id=" + sectionid;
        }
        System.out.println("activity_url----" + activity_url);
        StringRequest strReq = new StringRequest(Request.Method.GET, activity_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                activity_detail = new ArrayList<ActivityList>();
                // The dialog is dismissed before parsing, so it closes even when the body is not
                // valid JSON.
                loadingDialog.dismiss();
                try {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                        try {
                            JSONObject jobgetdetail = jsonObject.getJSONObject("result");
                            // A missing "output" array or a missing key in any row throws, is
                            // caught below, and skips BindDetail, leaving the previous values on
                            // screen.
                            final JSONArray arrayDetails = jobgetdetail.getJSONArray("output");
                            for (int i = 0; i < arrayDetails.length(); i++) {
                                JSONObject activity_object = arrayDetails.getJSONObject(i);
                                ActivityList act_list = new ActivityList();
                                act_list.setActivity_id(activity_object.getString("activity_id"));
                                act_list.setActivity_name(activity_object.getString("activity_name"));
                                act_list.setActivity_scope(activity_object.getString("activity_scope"));
                                act_list.setPercent_complete(activity_object.getString("percent_complete"));
                                act_list.setUnit(activity_object.getString("Unit"));
                                act_list.setSchduled_start_date(activity_object.getString("schduled_start_date"));
                                act_list.setActual_start_date(activity_object.getString("actual_start_date"));
                                act_list.setSchduled_end_date(activity_object.getString("schduled_end_date"));
                                act_list.setCumulative_progress(activity_object.getString("cumulative_progress"));
                                act_list.setBalance(activity_object.getString("balance"));
                                act_list.setRemarks(activity_object.getString("remarks"));
                                act_list.setToday_progress(activity_object.getString("today_progress"));
                                activity_detail.add(act_list);
                                // Each row overwrites these fields, so with several rows the last
                                // one is displayed; with an empty array the previous values are
                                // bound again.
                                scope_str = act_list.getActivity_scope();
                                progress_str = act_list.getCumulative_progress();
                                balance_str = act_list.getBalance();
                                schedule_startdate = act_list.getSchduled_start_date();
                                schedule_enddate = act_list.getSchduled_end_date();
                                actual_startdate = act_list.getActual_start_date();
                            }
                            BindDetail();

                        } catch (Exception e) {
                            e.printStackTrace();

                            System.out.println("avi----111-" + e);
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
                Toast.makeText(Activity_WaiseDetails.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        queue.add(strReq);
    }

    private void load_Activityupdate() {
        loadingDialog.show();
        if (queue == null) queue = Volley.newRequestQueue(this);
        String activity_url = Appconstant.Url + Appconstant.Activity_InsertDetail + "activity_id=" + activityid + "&section_id=" + sectionid + "&today_work_progress=" + data_update + "&work_date=" + selecteddate + "&remarks=" + text_remarks.getText().toString() + "&update_flag=1";
        System.out.println("url111-----" + activity_url);
        StringRequest strReq = new StringRequest(Request.Method.GET, activity_url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                loadingDialog.dismiss();
                try {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equalsIgnoreCase("200")) {
                        try {
                            JSONObject jobgetdetail = jsonObject.getJSONObject("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        todaydate.setText("Select Date");
                        Toast.makeText(Activity_WaiseDetails.this, "Update Successfully.", Toast.LENGTH_SHORT).show();
                        load_ActivityAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Activity_WaiseDetails.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
        // Adding request to request queue
        queue.add(strReq);
    }

    /**
     * Fills the detail panel from the strings passed in the launching intent, or after a search
     * from the row the server returned (the last progress date stays the intent's).
     * A literal "null" string counts as missing: numbers fall back to 0.00, while dates show the
     * text "null" unchanged. An actual null extra throws on equalsIgnoreCase, and a non-numeric
     * value throws NumberFormatException from parseDouble.
     */
    public void BindDetail() {
        LinearLayout lay_detail = findViewById(R.id.lay_detail);
        // The panel becomes visible on every bind, including the first one from the intent.
        lay_detail.setVisibility(View.VISIBLE);
        if (!scope_str.equalsIgnoreCase("null")) {
            text_scope.setText(scope_str);
            TotalScope = Double.parseDouble(scope_str);
        } else {
            text_scope.setText("0.00");
            TotalScope = Double.parseDouble("0.00");
        }

        if (!progress_str.equalsIgnoreCase("null")) {
            text_cumulative.setText(progress_str);
            CumulativeProgress = Double.parseDouble(progress_str);
        } else {
            text_cumulative.setText("0.00");
            CumulativeProgress = Double.parseDouble("0.00");
        }


        if (!balance_str.equalsIgnoreCase("null")) {
            text_balance.setText(balance_str);
            balance = Double.parseDouble(balance_str);
        } else {
            text_balance.setText("0.00");
            balance = Double.parseDouble("0.00");
        }


        if (schedule_startdate.equalsIgnoreCase("null")) {
            text_scheduled.setText(schedule_startdate);
        } else {
            String schdt_start = date_ddmmyy(schedule_startdate);
            text_scheduled.setText(schdt_start);
        }


        if (actual_startdate.equalsIgnoreCase("null")) {
            text_actual.setText(actual_startdate);
        } else {
            String actual_start = date_ddmmyy(actual_startdate);
            text_actual.setText(actual_start);
        }


        if (actual_progressdate.equalsIgnoreCase("null")) {
            text_lastdate.setText(actual_progressdate);
        } else {
            String actual_progress = date_ddmmyy(actual_progressdate);
            text_lastdate.setText(actual_progress);
        }


        if (schedule_enddate.equalsIgnoreCase("null")) {
            text_enddate.setText(schedule_enddate);
        } else {
            String schedule_enddt = date_ddmmyy(schedule_enddate);
            text_enddate.setText(schedule_enddt);
        }

        // Existing chart views are cleared first, so binding again after a search replaces the pie
        // instead of adding a second one.
        LayoutToDisplayChart.removeAllViews();
        generatechat(TotalScope, CumulativeProgress, balance);
    }

    /**
     * Converts progress and balance into percentages of scope, rounded to one decimal, and picks
     * the chart. For example, scope 300, progress 100 and balance 200 give 33.3 and 66.7, and a
     * two-slice Chart2. With zero scope the raw values are charted unchanged, and when both values
     * end up zero no chart is drawn at all.
     */
    public void generatechat(Double TotalScope, Double CumulativeProgress, Double Balance) {

        this.TotalScope = TotalScope;
        this.CumulativeProgress = CumulativeProgress;
        this.balance = Balance;
        // Skipping the division on zero scope avoids Infinity or NaN percentages.
        if (this.TotalScope != 0) {
            this.balance = (this.balance * 100) / this.TotalScope;
            DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
            // Round-tripping through DecimalFormat rounds half-even to one decimal, for example
            // 33.333 becomes 33.3. The US symbols keep '.' as the decimal separator in any locale,
            // so parseDouble never meets a value like "33,3".
            this.balance = Double.parseDouble(df.format(this.balance));
            this.CumulativeProgress = (this.CumulativeProgress * 100) / this.TotalScope;
            DecimalFormat df1 = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
            this.CumulativeProgress = Double.parseDouble(df1.format(this.CumulativeProgress));
        }

        // The three conditions below are mutually exclusive, so at most one chart is added to the
        // cleared layout.
        if (this.CumulativeProgress != 0 && this.balance != 0) {
            ChartLegentStr1 = "Progress";
            ChartLegentStr2 = "Balance";
            this.chartpercent1 = this.CumulativeProgress;
            this.chartpercent2 = this.balance;
            Chart2 pChart = new Chart2();
            pChart.execute(this, LayoutToDisplayChart);
        }

        // With no balance left, for example scope 50 and progress 50, a single "Cumulative
        // Progress" slice labelled 100.0% is drawn.
        if (this.CumulativeProgress != 0 && this.balance == 0) {
            ChartLegentStr1 = "Cumulative Progress";
            this.chartpercent1 = this.CumulativeProgress;
            Chart1 pChart = new Chart1();
            pChart.execute(this, LayoutToDisplayChart);
        }

        // With no progress yet, a single "Balance" slice is drawn; it fills the whole pie whatever
        // its percentage.
        if (this.CumulativeProgress == 0 && this.balance != 0) {
            ChartLegentStr1 = "Balance";
            this.chartpercent1 = this.balance;
            Chart1 pChart = new Chart1();
            pChart.execute(this, LayoutToDisplayChart);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so requests still pending do not reach
        // listeners of a finished activity.
        if (queue != null) queue.stop();
    }

    /**
     * Asks for confirmation before closing: confirm finishes the activity, and cancel dismisses
     * the loading dialog.
     */
    public void quit() {
        new SweetAlertDialog(Activity_WaiseDetails.this, SweetAlertDialog.ERROR_TYPE)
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        loadingDialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Accepts the picked day only if it is not after today. Both dates are reformatted and
     * reparsed as yyyy-MM-dd so the time of day drops out of the comparison. An accepted date is
     * shown as dd-MM-yyyy, which is the form the search button converts back.
     */
    private void updateLabel_start() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        String editformate = sdf.format(myCalendar.getTime());
        try {
            Date selected_date = sdf1.parse(editformate);
            Date today_date = sdf1.parse(current_date);


            // compareTo returns zero for the same day, so today itself is accepted and only later
            // days are rejected.
            if (today_date.compareTo(selected_date) >= 0) {
                todaydate.setText(sdf_dd.format(myCalendar.getTime()));
            } else {
                Toast.makeText(Activity_WaiseDetails.this, "This Date Not Valid.", Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Single-slice pie used when exactly one of progress or balance is non-zero. The colour is
     * chosen from the label, orange for Balance and green for Cumulative Progress.
     */
    public class Chart1 {
        private GraphicalView ChartView1;
        private GraphicalView mChartView2;


        int count = 1;
        int[] Mycolors = new int[count];

        public Intent execute(Context context, RelativeLayout layoutToDisplay) {
            int[] mycolor = new int[count];
            if (ChartLegentStr1.equals("Balance")) {
                mycolor[0] = Color.parseColor("#FFCF9E");
            } else if (ChartLegentStr1.equals("Cumulative Progress")) {
                mycolor[0] = Color.parseColor("#2c6700");
            }

            CategorySeries pieSeries = new CategorySeries("Fruits");

            DefaultRenderer renderer = buildCategoryRenderer(mycolor);
            renderer.setPanEnabled(false);
            renderer.setLabelsColor(Color.BLACK);
            renderer.setShowLabels(true);
            renderer.setLabelsTextSize(20);
            renderer.setShowLegend(false);
            renderer.setLegendTextSize(19);

            // The slice label embeds the value, for example "Balance 66.7%", and the same number
            // is the slice weight.
            pieSeries.add(ChartLegentStr1 + " " + ((chartpercent1) + "%"), (chartpercent1));
            ChartView1 = ChartFactory.getPieChartView(context, pieSeries, renderer);
            // The chart view is appended to the layout that BindDetail cleared just before.
            layoutToDisplay.addView(ChartView1);


            // Also builds an AChartEngine Intent for showing the same pie as its own activity;
            // generatechat does not use the returned value.
            return ChartFactory.getPieChartIntent(context, pieSeries, renderer, null);
        }

        /**
         * Builds one series renderer per colour, in array order. AChartEngine pairs renderers with
         * slices by index, so the colour order must match the order in which slices are added.
         */
        protected DefaultRenderer buildCategoryRenderer(int[] colors) {
            DefaultRenderer renderer = new DefaultRenderer();
            for (int color : colors) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                renderer.addSeriesRenderer(r);
            }
            return renderer;
        }
    }


    /**
     * Two-slice pie used when both progress and balance are non-zero: green for the first slice
     * (progress) and orange for the second (balance).
     */
    public class Chart2 {
        private GraphicalView ChartView1;
        private GraphicalView mChartView2;


        int count = 2;
        int[] Mycolors = new int[count];

        public Intent execute(Context context, RelativeLayout layoutToDisplay) {
            int[] mycolor = new int[count];
            mycolor[0] = Color.parseColor("#2c6700");
            mycolor[1] = Color.parseColor("#FFCF9E");

            CategorySeries pieSeries = new CategorySeries("Fruits");

            DefaultRenderer renderer = buildCategoryRenderer(mycolor);
            renderer.setPanEnabled(false);
            renderer.setLabelsColor(Color.BLACK);
            renderer.setShowLabels(true);
            renderer.setLabelsTextSize(20);
            renderer.setShowLegend(false);
            renderer.setLegendTextSize(19);

            pieSeries.add(ChartLegentStr1 + " " + ((chartpercent1) + "%"), ((chartpercent1)));
            // For example, 33.3 and 66.7 give the labels "Progress 33.3%" and "Balance 66.7%" on
            // slices sized in that ratio.
            pieSeries.add(ChartLegentStr2 + " " + ((chartpercent2) + "%"), chartpercent2);
            ChartView1 = ChartFactory.getPieChartView(context, pieSeries, renderer);
            layoutToDisplay.addView(ChartView1);


            return ChartFactory.getPieChartIntent(context, pieSeries, renderer, null);
        }

        protected DefaultRenderer buildCategoryRenderer(int[] colors) {
            DefaultRenderer renderer = new DefaultRenderer();
            for (int color : colors) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                renderer.addSeriesRenderer(r);
            }
            return renderer;
        }
    }

    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd using sdf, so it can run only after onCreate has assigned
     * sdf. An unparseable input returns an empty string instead of throwing.
     */
    public String date_yymm(String date) {
        String outputDate = "";
        try {

            String inputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            Date date1 = inputFormat.parse(date);


            outputDate = sdf.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return outputDate;
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy for display. An unparseable input returns an empty string,
     * so the panel then shows a blank date.
     */
    public String date_ddmmyy(String date) {
        String outputDate = "";
        try {

            String inputPattern = "yyyy-MM-dd";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

            Date date1 = inputFormat.parse(date);
            System.out.println("date--" + date1);


            SimpleDateFormat  outputPattern = new SimpleDateFormat("dd-MM-yyyy");
            System.out.println("date-11-" + outputPattern.format(date1));
            outputDate = outputPattern.format(date1);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        return outputDate;
    }


    /**
     * Only checks that some network is active, not that the server can be reached; request
     * failures are handled separately by each Volley error listener.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null;
    }
}
