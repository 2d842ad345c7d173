/*
 * Shows a stacked bar chart of progress against balance for one section's activities, with the
 * data fetched over HTTP through Volley. If a network is present, loadsection requests the user's
 * sections and fills a spinner, adding a trailing Cumulative entry. Choosing an entry stores its
 * id in str_sectionid and calls load_ActivityAll. That request turns six activity types into
 * percentage pairs held in totalarray and percentarray, which getDataSet makes into bars labelled
 * by getXAxisValues. The AssignedSection extra read in onCreate picks the server base URL for both
 * requests, and the user's category picks which side menu opens.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;
import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

public class Activity_Graph extends AppCompatActivity {
    BarChart chart;
    private RightSideMenu_ActivityDetail rightSideMenu;
    private RightSideMenu_home rightSideMenu_home;

    /**
     * Shared by both requests: it is shown when each request starts and dismissed in both the
     * success and the error listener.
     */
    SweetAlertDialog loadingDialog;
    /**
     * Created by whichever request runs first and stopped in onDestroy.
     */
    RequestQueue queue;
    ArrayList<ActivityList> activitylist ;
    private LinearLayout lay_menu;
    TextView txtMenu;
    Spinner spin_section;
    String pagetype="";
    /**
     * Set from the spinner just before load_ActivityAll reads it to build its URL.
     */
    String str_sectionid;
    /**
     * Key from AssignedSec1 to AssignedSec7 that picks which Appconstant base URL both requests
     * use; any other value leaves the URL null.
     */
    String assignedSection;
    /**
     * Parallel with percentarray: index i holds the balance for bar i, while percentarray holds
     * its progress; both lists are rebuilt on each activity response.
     */
    ArrayList<Float> totalarray ;
    ArrayList<Float> percentarray ;
    /**
     * Order matches the two values of each stacked entry and the two colours set in getDataSet.
     */
    String[] stackLabels = new String[] { "Balance", "Progress" };
    /**
     * Parallel arrays sized to the section count plus one, so one spinner position indexes both.
     */
    String section_name[],section_id[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

        // One progress dialog that the user cannot cancel, reused across all requests.
        loadingDialog = new SweetAlertDialog(Activity_Graph.this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);

        spin_section = findViewById(R.id.spin_section);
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

        chart = findViewById(R.id.chart);
        Intent intent=getIntent();
        if(intent!= null)
        {
            assignedSection = intent.getStringExtra("AssignedSection");

        }

        // Without an active network only a toast appears, and sections load only when a network
        // exists.
        if (!isNetworkConnected()) {
            Toast.makeText(Activity_Graph.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
        }
        else {
            loadsection();
        }

    }

    private void loadsection() {
        loadingDialog.show();
        // Reused if an earlier call already created it.
        if (queue == null) queue = Volley.newRequestQueue(this);
        // Stays null if assignedSection matches none of the seven keys.
        String url = null;
        //Select Base URL depend on Assigned section//
        switch(assignedSection)
        {
            case "AssignedSec1":
                // Every case builds the same path and user_id query, and the cases differ only in
                // the base URL.
                url = Appconstant.Url1 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec2":
                url =  Appconstant.Url2 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec3":
                url =  Appconstant.Url3 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec4":
                url =  Appconstant.Url4 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec5":
                url =  Appconstant.Url5 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec6":
                url =  Appconstant.Url6 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
            case "AssignedSec7":
                url =  Appconstant.Url7 + Appconstant.sectionid_mathed +
                        "user_id=" + new SharedPref(this).getuser_id();
                break;
        }

        System.out.println("url---------"+url);

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Dismissed before parsing, so a parse failure never leaves the dialog on screen.
                loadingDialog.dismiss();

                try {

                    Log.d("check_res", "***" + response);

                    JSONObject jObj = new JSONObject(response);

                    // Any other code is ignored and the spinner stays empty.
                    if (jObj.getString("code").equalsIgnoreCase("200")) {

                        try {

                            JSONObject jsonObject = jObj.getJSONObject("result");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // One extra slot holds the Cumulative entry; for example, three
                            // sections give arrays of length four, with Cumulative at index 3.
                            section_id = new String[jsonArray.length() + 1];
                            section_name = new String[jsonArray.length() + 1];

                            for (int j = 0; j < jsonArray.length(); j++) {

                                JSONObject jsonObj = jsonArray.getJSONObject(j);

                                section_id[j] =jsonObj.getString("SectionID");
                                section_name[j] = jsonObj.getString("SectionName");

                            }

                            // When chosen, Cumulative itself is sent to the server as the
                            // section_id.
                            section_id[jsonArray.length()] = "Cumulative";
                            section_name[jsonArray.length()] = "Cumulative";

                            // Built only after both arrays are full, since the adapter and the
                            // listener index into them.
                            spinner_lay();

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("dbg----111-" + e);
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
                Toast.makeText(Activity_Graph.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });

        // Each attempt waits 50000 ms; retry() throws, so a failed attempt reaches the error
        // listener.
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

        queue.add(stringRequest);
    }

    public void spinner_lay() {

        // Spinner positions follow section_name order, which matches section_id.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.simple_spinner_item,section_name);
        spin_section.setAdapter(adapter);

        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Android reports the initial selection once a new adapter is set, so the first
                // section's chart loads without a tap; each later choice starts a new request.
                str_sectionid =section_id[i];
                load_ActivityAll();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

    }

    private void load_ActivityAll() {

        // Each selection shows the dialog again; earlier requests are not cancelled, so whichever
        // response arrives last sets the chart.
        loadingDialog.show();
        if (queue == null) queue = Volley.newRequestQueue(this);
        String url = null;
        //Select Base URL depend on Assigned section//
        switch(assignedSection)
        {
            // Same choice of base URL as in loadsection, here with the section id as the query.
            case "AssignedSec1":
                url = Appconstant.Url1 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec2":
                url = Appconstant.Url2 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec3":
                url = Appconstant.Url3 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec4":
                url = Appconstant.Url4 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec5":
                url = Appconstant.Url5 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec6":
                url = Appconstant.Url6 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;

            case "AssignedSec7":
                url = Appconstant.Url7 + Appconstant.Activity_mathed
                        + "section_id=" + str_sectionid;
                break;
        }

        // No retry policy is set here, so Volley's default timeout and retries apply.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Reset on each response so the bars never mix data from an earlier section.
                totalarray = new ArrayList<Float>();
                percentarray = new ArrayList<Float>();

                loadingDialog.dismiss();


                try {

                    Log.d("check_res", "***" + response);

                    JSONObject jObj = new JSONObject(response);

                    if (jObj.getString("code").equalsIgnoreCase("200")) {

                        try {

                            JSONObject jsonObject = jObj.getJSONObject("result");
                            JSONArray jsonArray = jsonObject.getJSONArray("output");

                            // Bars follow the order of matching items in output, not the order of
                            // their activity ids.
                            for(int j=0;j<jsonArray.length();j++) {

                                JSONObject jsonval = jsonArray.getJSONObject(j);
                                float avgpercent=0;


                                String activityid = jsonval.getString("activity_id");
                                // Only these six ids become bars, one per label in getXAxisValues;
                                // any other activity is skipped.
                                if (activityid.equalsIgnoreCase("5")||activityid.equalsIgnoreCase("7")||activityid.equalsIgnoreCase("11")||activityid.equalsIgnoreCase("16")||activityid.equalsIgnoreCase("17")||activityid.equalsIgnoreCase("19")) {
                                    String str_cumulative_progress = jsonval.optString("cumulative_progress");
                                    // A literal null or zero counts as no progress and gives a 0
                                    // percent bar.
                                    if(str_cumulative_progress.equalsIgnoreCase("null") || str_cumulative_progress.equalsIgnoreCase("0")){
                                        str_cumulative_progress = "0.00";

                                    }
                                    // Progress as a percent of scope; for example, progress 12 of
                                    // scope 40 gives 1200 / 40 = 30.
                                    float cal1 = (Float.parseFloat(str_cumulative_progress) * 100) / Float.parseFloat(jsonval.getString("activity_scope"));
                                     // Rounds to one decimal so the two stacked parts read
                                     // cleanly, e.g. 33.333 becomes 33.3 and the balance 66.7;
                                     // the format writes a dot, as parseFloat reads, in any locale.
                                     avgpercent = Float.parseFloat(new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US)).format(cal1));

                                    // The remainder up to 100, so the stacked bar reaches 100;
                                    // from the 30 above, the balance is 70.
                                    Float balancepercent = 100 - avgpercent;

                                    // Balance and progress are added together, so the two lists
                                    // stay the same length.
                                    totalarray.add(balancepercent);
                                    percentarray.add(avgpercent);


                                }

                            }

                            // Labels and entries pair by index, so entry i uses label i.
                            BarData data = new BarData(getXAxisValues(), getDataSet());
                            chart.setData(data);

                            chart.setDescription("");
                            // Animates both axes over 2000 ms each time new data is set.
                            chart.animateXY(2000, 2000);
                            chart.setPinchZoom(false);
                            chart.setDrawBarShadow(false);
                            chart.setDrawGridBackground(false);
                            chart.getXAxis().setEnabled(true);
                            chart.getAxisLeft().setEnabled(true);
                            // Only the left axis is drawn, and the legend below the chart lists
                            // the two stack labels.
                            chart.getAxisRight().setEnabled(false);
                            chart.getLegend().setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

                        } catch (Exception e) {
                            e.printStackTrace();
                            System.out.println("dbg----111-" + e);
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
                Toast.makeText(Activity_Graph.this, "Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still pending are not processed after the
        // screen closes.
        if (queue != null) queue.stop();
    }

    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        for(int i=0;i<totalarray.size();i++)
        {
            // Stacked entry at x index i, with balance first and progress second to match
            // stackLabels; percentarray has the same length because the values are added in pairs.
            valueSet1.add(new BarEntry(new float[] {totalarray.get(i),percentarray.get(i)}, i));
        }

        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "");
        // One colour per stack segment in the same order: light orange for balance and green for
        // progress.
        barDataSet1.setColors(new int[] {Color.rgb(255,207,158), Color.rgb(0,155,0)});
        barDataSet1.setStackLabels(stackLabels);
        barDataSet1.setValueTextColor(Color.WHITE);
        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }

    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();

        // Six fixed labels in the order the bars are built; they are not read from the response.
        xAxis.add("String");
        xAxis.add("Weld");
        xAxis.add("NDT");
        xAxis.add("JC");
        xAxis.add("Lower");
        xAxis.add("BakFill");
        return xAxis;
    }

    /* ****************************** Right side Slide menu **************************************** */

    public void rightSideMenu() {

        // Admin, BP and Client users get the home menu and all others get the activity detail
        // menu; any open instance is dismissed first so only one shows.
        String category = new SharedPref(this).getcategory();
        if(category.equalsIgnoreCase("Admin")||category.equalsIgnoreCase("BP")||category.equalsIgnoreCase("Client")) {

            if (rightSideMenu_home != null) {
                rightSideMenu_home.dismiss();
            }
            rightSideMenu_home = new RightSideMenu_home();
            rightSideMenu_home.show(getFragmentManager(), "");

        }
        else{
            if (rightSideMenu != null) {
                rightSideMenu.dismiss();
            }
            rightSideMenu = new RightSideMenu_ActivityDetail();
            rightSideMenu.show(getFragmentManager(), "");

        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = CM.getActiveNetworkInfo();

        // True whenever getActiveNetworkInfo returns a network, and false when it returns null.
        if (info != null) {
            return true;  //connected
        } else {
            return false;  //disconnected
        }
    }
}
