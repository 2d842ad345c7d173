/*
 * Acts as a menu screen that forwards the AssignedSection extra it receives to three screens: pipe
 * tracking, activity details and the graph. The first two also receive PageType Show, while the
 * graph receives only the section key. Each tap on the menu text or layout dismisses any open side
 * menu and opens a new one. quit asks for confirmation before it finishes the activity.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Activity_Index extends AppCompatActivity {
    LinearLayout lay_menu;
    TextView txtMenu;
    RelativeLayout rel_pipe_track, rel_viewdpr, rel_graph;
    private RightSideMenu_home rightSideMenu;

    /**
     * Section key passed unchanged to every child screen; Activity_Graph uses it to choose its
     * server base URL.
     */
    String assignedSection;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index);
        Intent intent = getIntent();
        // A missing extra gives null, which is forwarded as it is.
        assignedSection = intent.getStringExtra("AssignedSection");

        Toast.makeText(this, assignedSection, Toast.LENGTH_LONG).show();

        rel_pipe_track = findViewById(R.id.relpipetrackdpr);
        rel_viewdpr = findViewById(R.id.activity_dpr);
        rel_graph = findViewById(R.id.graph_dpr);
        txtMenu = findViewById(R.id.txtMenu);
        lay_menu = findViewById(R.id.lay_menu);

        // The text and its surrounding layout open the same menu.
        txtMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rightSideMenu();

            }
        });
        lay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightSideMenu();
            }
        });

        rel_pipe_track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Activity_PipeTrack.class);
                    // PageType Show is sent to this screen and to ActivityDetails, but not to
                    // Activity_Graph.
                    intent.putExtra("PageType", "Show");
                    intent.putExtra("AssignedSection", assignedSection);
                    startActivity(intent);
            }
        });

        rel_viewdpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityDetails.class);
                intent.putExtra("PageType", "Show");
                intent.putExtra("AssignedSection", assignedSection);
                startActivity(intent);
            }
        });

        rel_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The graph screen needs only the section key, which picks the server for both of
                // its requests.
                Intent intent = new Intent(getApplicationContext(), Activity_Graph.class);
                intent.putExtra("AssignedSection", assignedSection);
                startActivity(intent);
            }
        });
    }

    /* ****************************** Right side Slide menu **************************************** */

    public void rightSideMenu() {

        // Dismissing the previous menu first keeps at most one menu fragment on screen.
        if(rightSideMenu != null){
            rightSideMenu.dismiss();
        }
        rightSideMenu = new RightSideMenu_home();
        rightSideMenu.show(getFragmentManager(), "");
    }
    /* ****************************** Quit confirmation dialog ****************************** */
    public void quit() {

        SweetAlertDialog sDialog;

        // Ok finishes this activity, while Cancel only dismisses the dialog and leaves the screen
        // open.
        sDialog = new SweetAlertDialog(Activity_Index.this, SweetAlertDialog.NORMAL_TYPE);
        sDialog.setTitleText("Are you sure?")
                .setContentText("Want to quit")
                .setConfirmText("ok")
                .setCancelText("Cancel")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Activity_Index.this.finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .show();
    }
    /* ****************************** Checking internet connection ******************************* */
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
