/*
 * Shows the activities of one project section and lets the user open a read-only screen or an
 * entry screen for each activity. onCreate reads the page type and section key from the intent
 * and, when a network is active, calls loadsection, whose response fills the parallel section_id
 * and section_name arrays and binds them to the spinner. Each spinner selection stores the chosen
 * id in str_sectionid and calls load_ActivityAll, which rebuilds activitylist and hands it to a
 * new CustomListAdapter. Both requests share one Volley queue and one loading dialog, and
 * assignedSection picks the base URL for both.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import renlera.com.mbpl2_allsections_dpr.Helper.Appconstant;
import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

public class ActivityDetails extends AppCompatActivity {
    Spinner spin_section;
    private RightSideMenu_ActivityDetail rightSideMenu;
    private RightSideMenu_home rightSideMenu_home;
    SweetAlertDialog loadingDialog;
    RequestQueue queue;

    ListView list_view;
    /**
     * Parallel to section_name: index i of both arrays describes the same section, and the last
     * slot of each holds "Cumulative".
     */
    String[] section_id;
    String[] section_name;
    /**
     * pagetype starts as "", but getStringExtra replaces it with null when the intent lacks
     * "PageType".
     */
    String assignedSection,pagetype="";
    /**
     * Id of the section last chosen in the spinner; load_ActivityAll sends it to the server and
     * the row click handler passes it on to the next screen.
     */
    String str_sectionid;
    TextView txtMenu;
    private LinearLayout lay_menu;

    /**
     * Rows of the latest activity response, replaced as a whole on every response and held by the
     * adapter built from it.
     */
    ArrayList<ActivityList> activitylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // One progress dialog is built here and reused by both requests; setCancelable(false)
        // keeps it up until a response or error handler dismisses it.
        loadingDialog = new SweetAlertDialog(ActivityDetails.this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);

        spin_section = findViewById(R.id.spin_section);
        list_view = findViewById(R.id.list_data);

        txtMenu=findViewById(R.id.txtMenu);
        // The label and its surrounding layout both open the same menu, so either one works as a
        // tap target.
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rightSideMenu();
            }
        });
        lay_menu=findViewById(R.id.lay_menu);
        lay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rightSideMenu();
            }
        });
        // Both extras stay null when the launching intent omits them. assignedSection must hold one
        // of the "AssignedSecN" keys used by the URL switches below.
        Intent intent = getIntent();
        if (intent != null)
        {
            pagetype = intent.getStringExtra("PageType");
            assignedSection = intent.getStringExtra("AssignedSection");
        }
        // With no active network nothing is requested, and nothing in this class tries again
        // later, so the spinner and list stay empty.
        if (!isNetworkConnected())
        {
            Toast.makeText(ActivityDetails.this, "Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
        }
        else
        {
            loadsection();
        }

    }

    /**
     * Picks the side menu from the category stored in SharedPref: "Admin", "BP" and "Client" (in
     * any case) get RightSideMenu_home, and every other value gets RightSideMenu_ActivityDetail.
     */
    public void rightSideMenu()
    {
        SharedPref pref =new SharedPref(ActivityDetails.this);
        String str_category=pref.getcategory();
        if (str_category.equalsIgnoreCase("Admin")||str_category.equalsIgnoreCase("BP")||str_category.equalsIgnoreCase("Client"))
        {
            // A menu left over from an earlier tap is dismissed first, so a repeated tap replaces
            // it instead of stacking a second one.
            if(rightSideMenu_home!=null)
            {
                rightSideMenu_home.dismiss();
            }
            rightSideMenu_home=new RightSideMenu_home();
            rightSideMenu_home.show(getFragmentManager(),"");
        }
        else
        {
            if(rightSideMenu!=null)
            {
                rightSideMenu.dismiss();
            }
            rightSideMenu=new RightSideMenu_ActivityDetail();
            rightSideMenu.show(getFragmentManager(),"");
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    /**
     * Fetches the sections assigned to the logged-in user; the user id comes from SharedPref and
     * the base URL from assignedSection.
     */
    private void loadsection()
    {
        loadingDialog.show();
        // The queue is created on first use and shared with load_ActivityAll; onDestroy stops it.
        if (queue == null) queue = Volley.newRequestQueue(this);
        String url = null;

        // Switching on a String needs assignedSection to be non-null; each of the seven keys
        // selects its own base URL and appends the same method path and user_id parameter.
        switch (assignedSection)
        {
            case "AssignedSec1":
                url= Appconstant.Url1+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec2":
                url= Appconstant.Url2+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec3":
                url= Appconstant.Url3+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec4":
                url= Appconstant.Url4+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec5":
                url= Appconstant.Url5+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec6":
                url= Appconstant.Url6+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
            case "AssignedSec7":
                url= Appconstant.Url7+Appconstant.sectionid_mathed+"user_id="+new SharedPref(ActivityDetails.this).getuser_id();
                break;
        }
        System.out.println("url---------"+url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // Volley calls this listener on the main thread, and the dialog is dismissed
                // before parsing so that a malformed body cannot leave it showing.
                loadingDialog.dismiss();
                try
                {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    // Any other code, or a parse error caught below, leaves the spinner with no
                    // items and shows no message.
                    if (code.equalsIgnoreCase("200"))
                    {
                        try
                        {
                            JSONObject jsonObject_result = jsonObject.getJSONObject("result");
                            JSONArray jsonArray = jsonObject_result.getJSONArray("data");
                            // Each array gets one extra slot for the cumulative choice: with 3
                            // sections returned both arrays have length 4, indexes 0 to 2 take
                            // SectionID and SectionName, and index 3 takes "Cumulative".
                            section_id = new String[jsonArray.length() + 1];
                            section_name = new String[jsonArray.length() + 1];
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject json = jsonArray.getJSONObject(i);
                                // getString throws when either key is missing; that ends the loop
                                // and skips spinner_lay, so no sections are shown.
                                section_id[i] = json.getString("SectionID");
                                section_name[i] = json.getString("SectionName");
                            }
                            // extra last entry for the cumulative view over all sections
                            section_id[jsonArray.length()] = "Cumulative";
                            section_name[jsonArray.length()] = "Cumulative";
                            // Binding runs only after both arrays are complete, because the
                            // selection listener reads section_id at the same position it shows
                            // from section_name.
                            spinner_lay();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            System.out.println("avi----111-"+e);
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Dismissing here matters because the dialog cannot be cancelled by the user; the
                // failure only produces a short toast, with no automatic reload.
                loadingDialog.dismiss();
                Toast.makeText(ActivityDetails.this,"Please try again!",Toast.LENGTH_SHORT).show();
            }
        });
        // The same fixed policy is used for both requests. Each attempt is given a 50000 ms
        // timeout, and retry() throws, so a failed attempt reaches the error listener.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout()
            {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError
            {
                throw error;
            }
        });
        queue.add(request);
    }
    /**
     * Binds section_name to the spinner and reloads the activities each time the selection
     * changes.
     */
    public void spinner_lay()
    {
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.simple_spinner_item, section_name);
        spin_section.setAdapter(aa);
        // A Spinner reports its initial selection once it is laid out, so position 0 loads without
        // a tap; in the example above, choosing position 3 sets str_sectionid to "Cumulative".
        spin_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // i is a position in section_name, and section_name lines up with section_id, so
                // the id and the label shown belong to the same section.
                str_sectionid=section_id[i];
                load_ActivityAll();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Fetches the activity rows for str_sectionid from the server chosen by assignedSection, so
     * str_sectionid must be set first, as the spinner listener does.
     */
    private void load_ActivityAll()
    {
        loadingDialog.show();
        if (queue == null) queue = Volley.newRequestQueue(this);
        String url = null;
        // The same seven keys as in loadsection; here the chosen id is sent as the section_id
        // parameter, including the literal "Cumulative" for the last spinner entry.
        switch (assignedSection)
        {
            case "AssignedSec1":
                url= Appconstant.Url1+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec2":
                url= Appconstant.Url2+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec3":
                url= Appconstant.Url3+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec4":
                url= Appconstant.Url4+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec5":
                url= Appconstant.Url5+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec6":
                url= Appconstant.Url6+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
            case "AssignedSec7":
                url= Appconstant.Url7+Appconstant.Activity_mathed+"section_id="+str_sectionid;
                break;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                // A fresh list is made for each response, so rows from an earlier section are
                // never appended to.
                activitylist=new ArrayList<>();
                loadingDialog.dismiss();
                try
                {
                    Log.d("check_res", "***" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    if (code.equalsIgnoreCase("200"))
                    {
                        try
                        {
                            JSONObject jsonObject_result=jsonObject.getJSONObject("result");
                            JSONArray jsonArray=jsonObject_result.getJSONArray("output");
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObects=  jsonArray.getJSONObject(i);
                                ActivityList activitylists=new ActivityList();
                                // optString gives "" for a missing key and the text "null" for a
                                // JSON null, which is why getView checks for "null"; note the
                                // response keys TodayProgress and activitycontractor_progress are
                                // spelled differently from their setters.
                                activitylists.setActivity_id(jsonObects.optString("activity_id"));
                                activitylists.setActivity_name(jsonObects.optString("activity_name"));
                                activitylists.setActivity_scope(jsonObects.optString("activity_scope"));
                                activitylists.setPercent_complete(jsonObects.optString("percent_complete"));
                                activitylists.setCumulative_progress(jsonObects.optString("cumulative_progress"));
                                activitylists.setContractor_progress(jsonObects.optString("activitycontractor_progress"));
                                activitylists.setBalance(jsonObects.optString("balance"));
                                activitylists.setUnit(jsonObects.optString("unit"));
                                activitylists.setToday_progress(jsonObects.optString("TodayProgress"));
                                activitylists.setSchduled_start_date(jsonObects.optString("schduled_start_date"));
                                activitylists.setSchduled_end_date(jsonObects.optString("schduled_end_date"));
                                activitylists.setActual_start_date(jsonObects.optString("actual_start_date"));
                                activitylists.setActual_progress_date(jsonObects.optString("actual_progress_date"));
                                activitylist.add(activitylists);
                            }
                            // A new adapter is set for each successful response instead of
                            // updating the old one, so the list shows exactly the rows of this
                            // response.
                            list_view.setAdapter(new CustomListAdapter(ActivityDetails.this,activitylist));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            System.out.println("avi----111-"+e);
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                loadingDialog.dismiss();
                Toast.makeText(ActivityDetails.this,"Please try again!",Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout()
            {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError
            {
                throw error;
            }
        });
        queue.add(request);
    }

    /**
     * Asks for confirmation before closing: OK calls finish(), while the cancel handler only
     * dismisses the loading dialog.
     */
    public void quit()
    {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Want to quit")
                .setConfirmText("ok")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        loadingDialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Turns activitylist rows into list_activitydetail views; as an inner class, its click handler
     * can read pagetype, str_sectionid and assignedSection and start activities from
     * ActivityDetails.
     */
    public class CustomListAdapter extends BaseAdapter
    {
        private Context context;
        private ArrayList<ActivityList> list;

        public CustomListAdapter(Context context, ArrayList<ActivityList> list)
        {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list.size();
        }

        @Override
        public Object getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The position doubles as the id, because rows carry no numeric key.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            // Row views are recycled, so every field below is set on each call; any field skipped
            // would keep the text of whichever row last used this view.
            if (view == null)
            {
                view = LayoutInflater.from(context).inflate(R.layout.list_activitydetail, viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.textactivity_name)).setText(list.get(i).getActivity_name());
            // A JSON null arrives here as the text "null" and is shown as "0"; a missing key
            // arrives as "" and is shown blank.
            if (!list.get(i).getActivity_scope().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_scope)).setText(list.get(i).getActivity_scope());
            }
            else {
                ((TextView) view.findViewById(R.id.text_scope)).setText("0");
            }
            if (!list.get(i).getUnit().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_unit)).setText(list.get(i).getUnit());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_unit)).setText("0");
            }
            if (!list.get(i).getToday_progress().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_todaypro)).setText(list.get(i).getToday_progress());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_todaypro)).setText("0");
            }
            if (!list.get(i).getBalance().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_balance)).setText(list.get(i).getBalance());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_balance)).setText("0");
            }
            if (!list.get(i).getCumulative_progress().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_cumulativepro)).setText(list.get(i).getCumulative_progress());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_cumulativepro)).setText("0");
            }

            if (!list.get(i).getContractor_progress().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_contractorpro)).setText(list.get(i).getContractor_progress());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_contractorpro)).setText("0");
            }
            if (!list.get(i).getToday_progress().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_todaypro)).setText(list.get(i).getToday_progress());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_todaypro)).setText("0");
            }
            // Values are shown exactly as received, with nothing parsed or rounded, so "12.50"
            // stays "12.50".
            if (!list.get(i).getPercent_complete().equalsIgnoreCase("null"))
            {
                ((TextView) view.findViewById(R.id.text_complete)).setText(list.get(i).getPercent_complete());
            }
            else
            {
                ((TextView) view.findViewById(R.id.text_complete)).setText("0");
            }

            // The listener is attached again on every bind, so a recycled view opens the activity
            // at its current position i rather than the one it was first built for.
            view.findViewById(R.id.textactivity_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // pagetype "Show" (in any case) opens the read-only detail screen, which also
                    // gets the balance and the schedule and actual dates; any other value opens
                    // the entry screen, which gets only the id, name, scope and cumulative
                    // progress. pagetype must be non-null here.
                    if(pagetype.equalsIgnoreCase("Show"))
                    {
                        Intent intent = new Intent(ActivityDetails.this, Activity_WaiseDetails.class);
                        intent.putExtra("activity_id", list.get(i).getActivity_id());
                        intent.putExtra("activityName", list.get(i).getActivity_name());
                        intent.putExtra("scope", list.get(i).getActivity_scope());
                        intent.putExtra("progress", list.get(i).getCumulative_progress());
                        intent.putExtra("Balance", list.get(i).getBalance());
                        intent.putExtra("Schedule_Start", list.get(i).getSchduled_start_date());
                        intent.putExtra("Schedule_end", list.get(i).getSchduled_end_date());
                        intent.putExtra("Actual_Start", list.get(i).getActual_start_date());
                        intent.putExtra("Actual_progress", list.get(i).getActual_progress_date());
                        intent.putExtra("section_id",str_sectionid);
                        intent.putExtra("AssignedSection", assignedSection);
                        intent.putExtra("PageType", pagetype);
                        // Both screens use request code 100, and onActivityResult has an empty
                        // body, so nothing on this screen reloads when either one returns.
                        startActivityForResult(intent, 100);
                    }
                    else
                    {
                        Intent intent = new Intent(ActivityDetails.this, Activity_WaiseAddDetails.class);
                        intent.putExtra("activity_id", list.get(i).getActivity_id());
                        intent.putExtra("activityName", list.get(i).getActivity_name());
                        intent.putExtra("section_id", str_sectionid);
                        intent.putExtra("scope", list.get(i).getActivity_scope());
                        intent.putExtra("cumulative", list.get(i).getCumulative_progress());
                        intent.putExtra("AssignedSection", assignedSection);
                        intent.putExtra("PageType", pagetype);
                        startActivityForResult(intent, 100);
                    }
                }
            });
            return view;
        }

    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued requests stop being processed after
        // the activity is gone.
        if (queue != null) queue.stop();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    /**
     * Reports only whether the system has an active network; it does not check that the server can
     * be reached, so requests can still fail and end up in the error listeners.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
