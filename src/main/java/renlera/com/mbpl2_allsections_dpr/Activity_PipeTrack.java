/*
 * Screen that loads pipe-tracking totals for one assigned section from a server, shows them as
 * text, and draws a pie chart of the manufactured and not manufactured share. onCreate reads the
 * section extra, wires the menu, date picker and search button, and starts load_ActivityAll when a
 * network is reported. The Volley response fills the shared count and string fields, then
 * BindDetail writes them to the views and hands the numbers to generatechat. generatechat turns
 * them into percentages, sets the legend and percent fields, and picks Chart1 or Chart2, which
 * read those fields to build the pie added to LayoutToDisplayChart.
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
import com.android.volley.RetryPolicy;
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

public class Activity_PipeTrack extends AppCompatActivity {
    TextView activity_name;

    LinearLayout lay_menu;
    TextView txtMenu;
    SweetAlertDialog loadingDialog;
    RequestQueue requestQueue;
    String assignedSection;
    String sectionid;
    String activityid;
    String activityname;
    /**
     * Set to a fresh empty list at the start of each server response; the parser below does not
     * add entries to it.
     */
    ArrayList<ActivityList> activity_detail;

    private TextView text_scope, text_cumulative, text_balance,
            text_scheduled, text_actual, text_lastdate,
            text_enddate, text_todaytext,
            text_agecomplete, text_units, text_mrir,text_remarks;
    /**
     * Display strings copied from the last parsed JSON element; BindDetail reads scope_str and
     * progress_str from here.
     */
    String progress_str, scope_str, balance_str, schedule_startdate,
            schedule_enddate, actual_startdate, actual_progressdate, data_update;
    /**
     * Raw pipe counts after parsing, but generatechat overwrites CumulativeProgress and balance
     * with rounded percentages of TotalScope.
     */
    Double CumulativeProgress, balance, TotalScope;
    RelativeLayout LayoutToDisplayChart;
    private RightSideMenu_ActivityDetail rightSideMenu;
    private RightSideMenu_ActivityDetail rightSideMenu_activityDetail;
    /**
     * Slice values and labels that generatechat sets before creating Chart1 or Chart2; those inner
     * classes read them straight from the activity instead of taking parameters.
     */
    Double chartpercent1, chartpercent2;
    String ChartLegentStr1, ChartLegentStr2;
    EditText todaydate;
    Calendar myCalendar;
    /**
     * myFormat and myformate_dd are the two date patterns: yyyy-MM-dd for comparison and search,
     * dd-MM-yyyy for what the user sees.
     */
    String myFormat, myformate_dd, total_pipes, coil_consumed, coating_qty, dispatch_qty, transit_qty, yard_qty, mrir_length, manufactured_pipes;
    DatePickerDialog datePickerDialog;
    SimpleDateFormat sdf, sdf_dd;
    /**
     * current_date is today in yyyy-MM-dd and serves as the latest date updateLabel_start accepts.
     */
    String current_date, selecteddate;
    int onsearch = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__pipe_track);

        // load_ActivityAll switches on assignedSection to pick the base URL, so the extra is read
        // here, before the first load further down.
        Intent intent = getIntent();
        if (intent != null) {
            assignedSection = intent.getStringExtra("AssignedSection");
        }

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
        text_mrir = findViewById(R.id.text_mrir);

        todaydate = findViewById(R.id.edit_today_date);
        todaydate.setText("Select Date");


        txtMenu = findViewById(R.id.txtMenu);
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

        activity_name.setText("Pipe Track");


        // A failed check only shows a toast; nothing is loaded and the detail layout stays as
        // inflated until the search button is pressed.
        if (!isNetworkConnected()) {
            Toast.makeText(Activity_PipeTrack.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
        } else {
            load_ActivityAll();
        }

        // These formatters are built here because updateLabel_start and date_yymm depend on them,
        // and neither can run until the user picks a date or presses search, both after onCreate
        // returns.
        myFormat = "yyyy-MM-dd";
        sdf = new SimpleDateFormat(myFormat, Locale.US);
        myformate_dd = "dd-MM-yyyy";
        sdf_dd = new SimpleDateFormat(myformate_dd, Locale.US);
        Calendar c = Calendar.getInstance();
        int year = c.get( Calendar.YEAR );
        int month = c.get( Calendar.MONTH );
        int day = c.get( Calendar.DAY_OF_MONTH );
        if (month>9){
            selecteddate = String.valueOf(year)+"-"+String.valueOf(month+1)+"-"+String.valueOf(day);
        }else {
            selecteddate = String.valueOf(year)+"-0"+String.valueOf(month+1)+"-"+String.valueOf(day);
        }
        System.out.println("Current time----"+selecteddate);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        current_date = df.format(new Date());


        DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // myCalendar is created fresh in the click handler below, so by the time this
                // callback runs it is never null.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel_start();
            }

        };

        todaydate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(Activity_PipeTrack.this, date1, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Future days are disabled in the picker itself; updateLabel_start still rejects
                // any date after current_date.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();

            }
        });

        Button btnsearch = findViewById(R.id.btn_search);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onsearch = 1;
                // The field holds either the placeholder text or a dd-MM-yyyy date written by
                // updateLabel_start, so the placeholder comparison is how an unpicked date is
                // detected.
                selecteddate = todaydate.getText().toString();
                if (!selecteddate.equalsIgnoreCase("Select Date")){
                    // Converts the shown dd-MM-yyyy value to yyyy-MM-dd before reloading.
                    selecteddate = date_yymm(selecteddate);
                    load_ActivityAll();
                }else {
                    Toast.makeText(Activity_PipeTrack.this,"Please Select a Date." ,Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Both branches open the same dialog type but keep it in separate fields; any earlier instance
     * held in that field is dismissed first so pressing the menu twice does not stack dialogs.
     */
    public void rightSideMenu() {
        SharedPref mShared = new SharedPref(this);
        String cat = mShared.getcategory();

        // The category comes from SharedPref; "Admin", "BP" and "Client" match without regard to
        // case.
        if (cat.equalsIgnoreCase("Admin") || cat.equalsIgnoreCase("BP") || cat.equalsIgnoreCase("Client")) {
            if (rightSideMenu_activityDetail != null)
                rightSideMenu_activityDetail.dismiss();
            rightSideMenu_activityDetail = new RightSideMenu_ActivityDetail();
            rightSideMenu_activityDetail.show(getFragmentManager(), "");
        } else {
            if (rightSideMenu != null) rightSideMenu.dismiss();
            rightSideMenu = new RightSideMenu_ActivityDetail();
            rightSideMenu.show(getFragmentManager(), "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void load_ActivityAll() {
        loadingDialog.show();
        // The queue is made once and reused by every search; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        String url = null;
        // The extra read in onCreate chooses which Appconstant base URL the pipe-track path is
        // joined to, one per section name from AssignedSec1 to AssignedSec7.
        switch (assignedSection) {
            case "AssignedSec1":
                url = Appconstant.Url1 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec2":
                url = Appconstant.Url2 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec3":
                url = Appconstant.Url3 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec4":
                url = Appconstant.Url4 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec5":
                url = Appconstant.Url5 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec6":
                url = Appconstant.Url6 + Appconstant.Activity_PIPE_TRACK;
                break;
            case "AssignedSec7":
                url = Appconstant.Url7 + Appconstant.Activity_PIPE_TRACK;
                break;
        }
        System.out.println("activity_url----" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        activity_detail = new ArrayList<>();

                        // The dialog is dismissed on both the success and error paths so the
                        // non-cancelable spinner cannot stay on screen.
                        loadingDialog.dismiss();
                        try {
                            Log.d("check_res", "***" + response);

                            try {
                                JSONArray arr = new JSONArray(response);
                                // Each element overwrites the same fields and refreshes the views,
                                // so the values left on screen are those of the last element
                                // parsed.
                                for (int i = 0; i <= arr.length(); i++) {

                                    JSONObject jsonObject = arr.getJSONObject(i);

                                    total_pipes = jsonObject.getString("Total Pipes");
                                    // The same key is read twice, as text for display and as a
                                    // double for the chart math; a value that cannot be read as a
                                    // number throws and skips the rest of this block.
                                    TotalScope = jsonObject.getDouble("Total Pipes");
                                    CumulativeProgress = jsonObject.getDouble("Manufactured_pipe");
                                    manufactured_pipes = jsonObject.getString("Manufactured_pipe");
                                    coil_consumed = jsonObject.getString("coil_consumed");
                                    coating_qty = jsonObject.getString("CoatingQty");
                                    dispatch_qty = jsonObject.getString("DispatchQty");
                                    transit_qty = jsonObject.getString("TransitQty");
                                    yard_qty = jsonObject.getString("YardQty");
                                    mrir_length = jsonObject.optString("MRIR Length");

                                    // Pipes not yet manufactured, e.g. 200 total minus 150
                                    // manufactured gives 50.
                                    balance = TotalScope - CumulativeProgress;

                                    Log.d("***", TotalScope.toString());
                                    scope_str = total_pipes;
                                    progress_str = manufactured_pipes;
                                    // These date-named fields just hold copies of the quantity
                                    // strings; BindDetail shows the quantity fields themselves.
                                    schedule_startdate = coating_qty;
                                    schedule_enddate = dispatch_qty;
                                    actual_startdate = transit_qty;
                                    actual_progressdate = yard_qty;
                                    Log.d("***", scope_str + progress_str + balance_str);

                                    BindDetail();

                                }
                                Log.d("***", scope_str + progress_str + balance_str);


                                BindDetail();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("avi----111-" + e);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(Activity_PipeTrack.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

        // Each attempt waits up to 50000 ms; retry rethrows the error, which tells Volley to stop
        // retrying, so any failure goes straight to the error listener after the first attempt.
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
        requestQueue.add(stringRequest);
    }

    public void BindDetail() {
        LinearLayout lay_detail = findViewById(R.id.lay_detail);
        lay_detail.setVisibility(View.VISIBLE);
        text_scope.setText(scope_str);
        text_cumulative.setText(progress_str);
        // The balance view shows the coil_consumed text, not the computed balance.
        text_balance.setText(coil_consumed);
        text_scheduled.setText(coating_qty);
        text_actual.setText(dispatch_qty);
        text_lastdate.setText(transit_qty);
        text_enddate.setText(yard_qty);
        text_mrir.setText(mrir_length);

        // Old chart views are removed first because each Chart class adds a new view, and repeated
        // searches would otherwise stack pies.
        LayoutToDisplayChart.removeAllViews();
        generatechat(TotalScope, CumulativeProgress, balance);

    }



    /**
     * The arguments are written back into the activity fields, so after this call
     * CumulativeProgress and balance hold percentages, not counts.
     */
    public void generatechat(Double tScope, Double cumulativeProg, Double balance) {
        this.TotalScope = tScope;
        this.CumulativeProgress = cumulativeProg;
        this.balance = balance;

        // Locale.US keeps a dot as the decimal separator so Double.parseDouble can read the
        // formatted text back; "##.#" rounds to one decimal, e.g. 33.333 becomes 33.3.
        DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));

        // With a total of 200, 150 manufactured and 50 left, this gives 75.0 and 25.0 and the
        // two-slice chart below; with a zero total the raw counts are kept, avoiding a division by
        // zero.
        if (TotalScope != 0) {
            this.balance = (this.balance * 100 / TotalScope);
            this.balance = Double.parseDouble(df.format(this.balance));

            this.CumulativeProgress = (this.CumulativeProgress * 100 / TotalScope);
            this.CumulativeProgress = Double.parseDouble(df.format(this.CumulativeProgress));
        }
        // set percentage for chart.
        if (this.CumulativeProgress != 0 && this.balance != 0) {
            // draw chart for both cumulative progress and balance.
            ChartLegentStr1 = "Manufactured ";
            ChartLegentStr2 = "Not Manufactured";
            chartpercent1 = this.CumulativeProgress;
            chartpercent2 = this.balance;
            new Chart2().execute(Activity_PipeTrack.this, LayoutToDisplayChart);
        }
        // At most one of these three branches matches; when both values are zero none does and the
        // chart area stays empty after BindDetail cleared it.
        if (this.CumulativeProgress != 0 && this.balance == 0) {
            // only cumulative progress found
            ChartLegentStr1 = "Manufactured ";
            chartpercent1 = this.CumulativeProgress;
            new Chart1().execute(Activity_PipeTrack.this, LayoutToDisplayChart);

        }
        if (this.CumulativeProgress == 0 && this.balance != 0) {
            // only balance found
            ChartLegentStr1 = "Not Manufactured";
            chartpercent1 = this.balance;
            new Chart1().execute(Activity_PipeTrack.this, LayoutToDisplayChart);

        }

    }

    /**
     * Draws a one-slice pie for the case where only one of the two shares is non-zero, labelled
     * from ChartLegentStr1 and chartpercent1.
     */
    public class Chart1 {
        private GraphicalView ChartView1;
        private GraphicalView mChartView2;
        int count = 1;
        int Mycolors[] = new int[count];

        public Intent execute(Context context, RelativeLayout LayoutToDisplayChart) {

            int[] colors = new int[count];

            // The slice color follows the legend text; "Manufactured " carries a trailing space,
            // so trim is needed for it to match, and a legend matching neither leaves the color at
            // 0.
            if (ChartLegentStr1.equals("Not Manufactured"))
                colors[0] = Color.parseColor("#FFCF9E");
            if (ChartLegentStr1.trim().equals("Manufactured"))
                colors[0] = Color.parseColor("#2c6700");

            DefaultRenderer renderer = buildCategoryRenderer(colors);
            renderer.setPanEnabled(false);
            renderer.setLabelsColor(Color.BLACK);
            renderer.setShowLabels(true);
            renderer.setLabelsTextSize(20);

            renderer.setLegendTextSize(19);
            // The legend is hidden, so each slice label carries the text and percent together,
            // e.g. "Manufactured  75.0%".
            renderer.setShowLegend(false);

            CategorySeries pieSeries = new CategorySeries("Fruits");
            pieSeries.add(ChartLegentStr1 + " " + chartpercent1 + "%", chartpercent1);

            ChartView1 = ChartFactory.getPieChartView(context, pieSeries, renderer);

            // The pie view is added into the layout passed in; the returned Intent is a separate
            // chart intent built from the same series and renderer.
            LayoutToDisplayChart.addView(ChartView1);

            return ChartFactory.getPieChartIntent(context, pieSeries, renderer, null);
        }

        protected DefaultRenderer buildCategoryRenderer(int[] colors) {

            DefaultRenderer renderer = new DefaultRenderer();
            // One series renderer per color, in array order, which is matched against the pie
            // slices in the order they are added.
            for (int color : colors) {
                SimpleSeriesRenderer r = new SimpleSeriesRenderer();
                r.setColor(color);
                renderer.addSeriesRenderer(r);
            }
            return renderer;
        }
    }

    /**
     * Draws the two-slice pie used when both shares are non-zero.
     */
    public class Chart2 {
        private GraphicalView ChartView1;
        private GraphicalView mChartView2;
        int count = 2;
        int Mycolors[] = new int[count];

        public Intent execute(Context context, RelativeLayout LayoutToDisplayChart) {

            int[] colors = new int[count];

            {
                // The first color goes to the manufactured slice and the second to the not
                // manufactured slice, following the order of the pieSeries.add calls below.
                colors[0] = Color.parseColor("#2c6700");
                colors[1] = Color.parseColor("#FFCF9E");
            }

            DefaultRenderer renderer = buildCategoryRenderer(colors);
            renderer.setPanEnabled(false);
            renderer.setLabelsColor(Color.BLACK);
            renderer.setShowLabels(true);
            renderer.setLabelsTextSize(20);

            renderer.setLegendTextSize(19);
            renderer.setShowLegend(false);

            CategorySeries pieSeries = new CategorySeries("Fruits");
            pieSeries.add(ChartLegentStr1 + " " + chartpercent1 + "%", chartpercent1);
            pieSeries.add(ChartLegentStr2 + " " + chartpercent2 + "%", chartpercent2);

            ChartView1 = ChartFactory.getPieChartView(context, pieSeries, renderer);

            LayoutToDisplayChart.addView(ChartView1);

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
     * Back finishes the activity directly rather than going through the quit confirmation.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Asks for confirmation and finishes the activity only when the confirm button is pressed.
     */
    public void quit() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Are you sure?").setContentText("Want to quit").setConfirmText("ok")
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
                }).show();
    }

    private void updateLabel_start() { // Start Date.

        // The picked day is formatted with the same pattern as current_date so both are parsed to
        // midnight and compared by day only.
        String getselecteddate = sdf.format(myCalendar.getTime());
        try {
            Date today_date, selected_date;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            today_date = simpleDateFormat.parse(current_date);
            selected_date = simpleDateFormat.parse(getselecteddate);
            // compareTo returns zero for today, so today is accepted and only later days raise the
            // toast; the field is written in dd-MM-yyyy, the form date_yymm expects on search.
            if (today_date.compareTo(selected_date) >= 0) {
                todaydate.setText(sdf_dd.format(myCalendar.getTime()));
            } else {
                Toast.makeText(this, "This Date Not Valid.", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns dd-MM-yyyy into yyyy-MM-dd using sdf; if the text cannot be parsed the empty string is
     * returned instead of throwing.
     */
    public String date_yymm(String date_value) {
        Date date = null;
        String finaldate = "";
        try {
            String inputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            date = inputFormat.parse(date_value);
            finaldate = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finaldate;
    }

    /**
     * The reverse of date_yymm, turning yyyy-MM-dd into dd-MM-yyyy, and likewise returns an empty
     * string on a parse failure.
     */
    public String date_ddmmyy(String date_value) {
        Date date = null;
        String finaldate = "";
        try {

            String inputPattern = "yyyy-MM-dd";
            String outputPattern = "dd-MM-yyyy";

            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            date = inputFormat.parse(date_value);
            System.out.println("date--" + date);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            System.out.println("date-11-" + outputFormat.format(date));
            finaldate = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finaldate;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only reports whether the system has an active network; it does not test that the server
        // can be reached.
        return cm.getActiveNetworkInfo() != null;
    }
}
