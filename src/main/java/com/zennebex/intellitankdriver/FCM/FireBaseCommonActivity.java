/*
 * Shows one modal dialog for a push notification whose JSON arrives in the launching intent's
 * "data" extra, then acts on the user's OK according to the notification type. onCreate prepares a
 * default dialog and calls ratedata. ratedata parses the JSON into NotifiContent and, for each
 * recognised type, has cancel_order_dialog build and show the dialog with the title and body.
 * Pressing OK does one of three things: it rebroadcasts the raw JSON inside the app, clears stored
 * login values, or opens another screen. It then dismisses the dialog and closes this activity.
 */
package com.zennebex.intellitankdriver.FCM;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.HashMap;

public class FireBaseCommonActivity extends AppCompatActivity {

    /**
     * These fields are static, so their values belong to the class rather than to one activity.
     * disable_check_status is reset to null each time the activity is created.
     */
    public static String pass_n_order_id, pass_n_title, pass_n_userbody, pass_n_time, pass_n_type,
            pass_n_user_id, pass_n_user_name, pass_n_user_type, disable_check_status;

    Common_class common_class;
    Shared_Preferances sharedPreferences;

    String replacedstring;
    String URL;
    String token;
    String n_type, n_title, n_userbody, n_order_id, n_deviceid, n_user_id,
            n_time, n_user_name, n_user_type, n_user_image, n_customer_id;
    Dialog dialog_invitation = null;
    int Snd_rating = 0;

    HashMap<String, String> tank_map = new HashMap<>();

    HashMap<String, String> mMap;
    String s_comment;
    String extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // ratedata may replace this dialog with a new one. When the intent holds no usable data,
        // this never-shown dialog is still the one onDestroy dismisses, so that call does not meet
        // null.
        dialog_invitation = new Dialog(this, R.style.TranslucentTheme);
        Window window = dialog_invitation.getWindow();
        window.setGravity(Gravity.CENTER);
        disable_check_status = null;
        sharedPreferences = new Shared_Preferances(getApplicationContext());

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ratedata();

    }

    private void killActivity() {
        finish();
    }

    public void ratedata() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (getIntent().getExtras() == null) {
            return;
        }
        // extras keeps the raw JSON so that the OK handler can forward it unchanged in its
        // broadcast.
        extras = intent.getExtras().getString("data");
        if (extras == null) {
            return;
        }

        Gson gson = new Gson();
        NotifiContent notifiContent = gson.fromJson(extras,
                new TypeToken<NotifiContent>() {
                }.getType());
        if (notifiContent == null) {
            return;
        }
        // A payload without a type yields null here, and switching on a null string throws
        // NullPointerException, so every notification must carry a type.
        String s_type = notifiContent.getType();
        // Each listed type shows the same dialog, and the type decides only what OK does. Any
        // other type shows nothing and leaves the activity open without a dialog.
        switch (s_type) {
            case "assign_driver":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "cancel_driver":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "new_order":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "critical_level":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "cancel_order":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "30min_order":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
            case "log_out":
                cancel_order_dialog(s_type, notifiContent.getTitle(), notifiContent.getBody());
                break;
        }


    }


    /**
     * ord_id receives the notification body and is shown as the dialog message. Back presses and
     * outside taps cannot dismiss the dialog, so the OK button is the only way out.
     */
    public void cancel_order_dialog(final String type, String title, String ord_id) {
        dialog_invitation = new Dialog(this, R.style.TranslucentTheme);
        dialog_invitation.setContentView(R.layout.dialog_cancel_order);
        dialog_invitation.setCancelable(false);
        dialog_invitation.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog_invitation.getWindow().getAttributes();
        params.dimAmount = 0.7f;
        dialog_invitation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        URL = getResources().getString(R.string.URL);
        dialog_invitation.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog_invitation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final TextView d_text = dialog_invitation.findViewById(R.id.d_text);
        final TextView dialogheader = dialog_invitation.findViewById(R.id.dialogheader);
        dialogheader.setText(title);


        d_text.setText(ord_id);
        TextView cancelbtn = dialog_invitation.findViewById(R.id.cancel);
        TextView okbtn = dialog_invitation.findViewById(R.id.accept);
        // The accept button is hidden and the cancel button is relabelled OK in bold, leaving a
        // single action.
        okbtn.setVisibility(View.GONE);
        cancelbtn.setText("OK");
        cancelbtn.setTypeface(null, Typeface.BOLD);
        cancelbtn.setTextColor(getResources().getColor(R.color.yellow));

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These four types hand the original JSON to receivers registered for the
                // NOTIFICATION_RECEIVED action through LocalBroadcastManager, which delivers only
                // within this process.
                if (type.equals("new_order") || type.equals("30min_order") || type.equals("critical_level") || type.equals("cancel_order")) {
                    Intent intent = new Intent("NOTIFICATION_RECEIVED");
                    intent.putExtra("data", extras);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                } else if (type.equals("log_out")) {
                    // Clears four saved entries, including "logininfo" and "logged", and then
                    // opens MainActivity.
                    sharedPreferences.removevalue("logininfo");
                    sharedPreferences.removevalue("driverdetails");
                    sharedPreferences.removevalue("logged");
                    sharedPreferences.removevalue("atoken");
                    Intent intent = new Intent(FireBaseCommonActivity.this, MainActivity.class);
                    startActivity(intent);
                    // After 500 ms, finishAffinity closes this activity and the ones below it in
                    // the task that share its affinity, leaving the newly started screen.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    finishAffinity();
                                }
                            }, 500);

                } else if (type.equals("cancel_driver")) {
                    System.out.println("CHECKING Fire");
                    // cancel_driver opens Truck and assign_driver opens Map_Activity. Each branch
                    // then closes the older activities with the same delayed finishAffinity.
                    Intent intent = new Intent(FireBaseCommonActivity.this, Truck.class);
                    startActivity(intent);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    finishAffinity();
                                }
                            }, 500);

                } else if (type.equals("assign_driver")) {
                    Intent intent = new Intent(FireBaseCommonActivity.this, Map_Activity.class);
                    startActivity(intent);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    finishAffinity();
                                }
                            }, 500);
                }
                // Runs for every type, after the branch above has started any navigation. The
                // navigating branches are finished by their delayed finishAffinity instead.
                dialog_invitation.dismiss();
                if (!type.equals("log_out") && !type.equals("cancel_driver") && !type.equals("assign_driver")) {
                    finish();
                }
            }
        });


        dialog_invitation.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses whichever dialog is current so that its window does not outlive the activity.
        dialog_invitation.dismiss();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
