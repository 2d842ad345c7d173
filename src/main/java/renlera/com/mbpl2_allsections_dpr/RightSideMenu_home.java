/*
 * Provides the same top-right dialog menu for the home screen, with a title-less window and a
 * slide animation. It differs from the detail-screen menu in that its home row is hidden and its
 * home case only finishes the host activity. Logout opens a full-screen confirmation dialog;
 * confirming it clears the stored name, category and id, starts LoginActivity and finishes the
 * host task's activities.
 */
package renlera.com.mbpl2_allsections_dpr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlera.com.mbpl2_allsections_dpr.Helper.SharedPref;

/**
 * Views are inflated with a null parent, which is why the lint warning is suppressed.
 */
@SuppressLint("InflateParams")
public class RightSideMenu_home extends DialogFragment implements View.OnClickListener {

    private TextView userLogin,userLoginText,txtLogout,txtUserLoginInfo,txtAout;
    private boolean loginStatus;
    private String userName;
    View view;
    TextView error_message_text,text_ok,text_cancel,text_error;
    Dialog logOutDialog;
    LinearLayout userLoginLayout,userHome,linTheme,linAbout,linLogOut;

    String currentUserID = "",strTheme="";
    private TextView txtTheme;

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so the slide animation style can be applied before the
        // dialog becomes visible.
        getDialog().getWindow().setWindowAnimations(R.style.RightAnimation);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before any content is set on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Pins the menu to the top-right corner; tapping outside the window cancels it.
        getDialog().getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.rightmenuslide,null);

        // Depends on view having been inflated just above.
        findViewById();
        return view;
    }

    private void findViewById() {

        userHome = view.findViewById(R.id.userHome);
        linLogOut =  view.findViewById(R.id.linLogOut);
        linLogOut.setOnClickListener(this);
        userHome.setOnClickListener(this);

        // A GONE view takes no touches, so the userHome case in onClick is not reachable by
        // tapping this menu.
        userHome.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.linLogOut:

                logOutDialog();
                break;

            case R.id.userHome:
                // Closes the host activity, returning to whatever screen is below it.
                getActivity().finish();
                break;

                default:
                    break;

        }
    }

    public void logOutDialog() {
        try {
            // Each call replaces the field with a fresh Dialog, and the button listeners refer to
            // that latest instance.
            logOutDialog = new Dialog(getActivity(), R.style.TrasparentDialog);
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = li.inflate(R.layout.log_ot_dialog, null);
            text_error = vi.findViewById(R.id.text_error);
            text_error.setText("Are you sure want to logout?");
            error_message_text = vi.findViewById(R.id.error_message_text);

            text_ok = vi.findViewById(R.id.text_ok);
            text_cancel = vi.findViewById(R.id.text_cancel);
            error_message_text.setText("Are you sure want to logout?");
            text_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (logOutDialog.isShowing()) {
                        logOutDialog.dismiss();
                    }
                    // Dismissing the menu as well leaves no overlay behind after cancelling.
                    dismiss();
                }
            });

            text_ok.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View view) {
                    if (logOutDialog.isShowing()) {
                        logOutDialog.dismiss();
                    }
                    dismiss();
                    // Each call builds a new SharedPref, which rebinds the shared static handle,
                    // before writing "" to its key.
                    new SharedPref(getActivity()).setusername("");
                    new SharedPref(getActivity()).setcategory("");
                    new SharedPref(getActivity()).setuserid("");

                    Intent in = new Intent(getActivity(), LoginActivity.class);
                    startActivity(in);
                    // finishAffinity finishes every activity in the task that shares this
                    // affinity, so LoginActivity is left as the visible screen.
                    getActivity().finishAffinity();
                }
            });

            logOutDialog.setContentView(vi);
            // The layout parameters are changed after show(), so the full-screen, centered size
            // applies to the attached window.
            logOutDialog.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(logOutDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            logOutDialog.getWindow().setAttributes(lp);


            logOutDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled with back or by touching outside it, so an explicit
            // button choice is required.
            logOutDialog.setCancelable(false);
        } catch (Exception e) {
            // Setup stops at the first exception, and only its message is logged.
            Log.e("check_exception", "*********" + e.getMessage());
        }
    }


}
