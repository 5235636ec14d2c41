/*
 * Shows the signed-in driver's name, email and photo on a settings screen and sends each row tap
 * to another screen, a share sheet, the store listing or an account-removal dialog. On every
 * resume the profile is either fetched with a "driver/detail" POST or, when offline, read back
 * from the JSON cached under the "driverdetails" preference. Common_class is built with this
 * fragment as its InterconnectRetro, and replies are routed through connectService by their url.
 * That cache is the state the parts share: the online reply writes it, while the offline path and
 * the delete confirmation both read it.
 */
package com.zennebex.intellitankdriver.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.Gson;
import com.zennebex.intellitankdriver.Activity.About_Zennebex.About_zennebex;
import com.zennebex.intellitankdriver.Activity.Change_password.Change_Password;
import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.My_Account.Activity_My_Account;
import com.zennebex.intellitankdriver.Api_Interface.DB_Interface;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Pojo.Driver_details.LoginClassPojo;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Settings extends Fragment implements View.OnClickListener, InterconnectRetro {
    /**
     * The password view is the change-password row; onClick keys on its id, not on any text it
     * holds.
     */
    AppCompatTextView useremail, username, password;
    LinearLayout lay_abtintellitank, lay_termsof_use, lay_privacypolicy, lay_myaccount, lay_version,lay_supportpage,deletelayout,lay_rateapp,sharewithfrnds;
    View v;
    Toolbar toolbar;
    Common_class common;
    DB_Interface db_interface;
    Shared_Preferances shared_preferances;
    public Gson gson;
    String u_name, uemail;
    /**
     * Request body reused across calls; delete clears it before filling so no keys from an earlier
     * request are sent.
     */
    HashMap<String, Object> map = new HashMap<>();
    CircularImageView profileimage;
    int orderids;
    int assetids;
    DataBaseHelper dataBaseHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field because declare looks up every view through it, so this assignment must
        // happen before declare runs.
        v = inflater.inflate(R.layout.activity_settings, container, false);
        declare();
        // Created here, after declare, and first read in onResume, which runs after onCreateView.
        shared_preferances = new Shared_Preferances(getActivity());
        gson = new Gson();
        password.setOnClickListener(this);

        sharewithfrnds.setOnClickListener(this);
        lay_abtintellitank.setOnClickListener(this);
        lay_termsof_use.setOnClickListener(this);
        lay_privacypolicy.setOnClickListener(this);
        lay_myaccount.setOnClickListener(this);
        deletelayout.setOnClickListener(this);
        lay_version.setOnClickListener(this);
        lay_rateapp.setOnClickListener(this);
        dataBaseHelper = new DataBaseHelper(getActivity());
        return v;
    }


    /**
     * Builds the Common_class helper with this fragment as the reply callback, sets up the toolbar
     * through it, then binds every row view from the inflated layout.
     */
    private void declare() {
        common = new Common_class(getActivity(), this);
        common.Compile_Toolbar(Settings.class);
        toolbar = v.findViewById(R.id.newtoolbar);
        useremail = v.findViewById(R.id.useremail);
        username = v.findViewById(R.id.username);
        password = v.findViewById(R.id.changepassword);
        sharewithfrnds = v.findViewById(R.id.lay_sharewithfrnds);

        lay_abtintellitank = v.findViewById(R.id.lay_abtintellitank);
        lay_termsof_use = v.findViewById(R.id.lay_terms_of_use);
        lay_privacypolicy = v.findViewById(R.id.lay_privacy_policy);
        lay_myaccount = v.findViewById(R.id.lay_my_account);
        deletelayout = v.findViewById(R.id.deletelayot);
        lay_version = v.findViewById(R.id.lay_version);
        lay_rateapp = v.findViewById(R.id.rateapp);
        lay_supportpage = v.findViewById(R.id.supportpage);
        deletelayout.setOnClickListener(this);
        lay_supportpage.setOnClickListener(this);
        profileimage = v.findViewById(R.id.profileimage);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a view held in a static field of Map_Activity, so that activity must already have
        // assigned it before this screen resumes.
        Map_Activity.search_barlay_delete.setVisibility(View.GONE);
        // Re-read on every resume so edits made in My Account or Change Password show when the
        // user comes back; online, the views are filled later from the driver/detail reply.
        if (common.isOnline()) {
            check_detail();
        } else {
            getuserdetails_offline();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case here does nothing.
        switch (v.getId()) {
            case R.id.changepassword:
                // Change password, My Account and delete all need a connection; offline they show
                // the same alert instead of opening anything.
                if (common.isOnline()) {
                    common.CommonIntentwithNEwTask(Change_Password.class);
                } else {
                    common.Alertdialogbox(getActivity(), "No internet connection", getResources().getString(R.string.NOinternettext_settings));
                }
                break;
            case R.id.lay_my_account:
                if (common.isOnline()) {
                    common.CommonIntentwithoutFinish(Activity_My_Account.class);
                } else {
                    common.Alertdialogbox(getActivity(), "No internet connection", getResources().getString(R.string.NOinternettext_settings));
                }
                break;
            case R.id.supportpage:
                // About_zennebex picks its content from the "from" extra: "support", "abt",
                // "toc" or "pp".
                Intent supportpage = new Intent(getActivity(), About_zennebex.class);
                supportpage.putExtra("from", "support");
                startActivity(supportpage);
                break;
            case R.id.deletelayot:
                // Only opens the confirmation; the removal request is sent from the YES button.
                if (common.isOnline()) {
                    delete(getActivity());

                } else {
                    common.Alertdialogbox(getActivity(), "No internet connection", getResources().getString(R.string.NOinternettext_settings));
                }
                break;
            case R.id.lay_version:
                common.Alertdialogbox(getActivity(), "Version", getResources().getString(R.string.versionsettitle));
                break;
            case R.id.lay_abtintellitank:
                Intent abt_intellit = new Intent(getActivity(), About_zennebex.class);
                abt_intellit.putExtra("from", "abt");
                startActivity(abt_intellit);
                break;

            case R.id.lay_terms_of_use:
                Intent toc = new Intent(getActivity(), About_zennebex.class);
                toc.putExtra("from", "toc");
                startActivity(toc);
                break;
            case R.id.lay_privacy_policy:
                Intent pp = new Intent(getActivity(), About_zennebex.class);
                pp.putExtra("from", "pp");
                startActivity(pp);
                break;
            case R.id.lay_sharewithfrnds:
                // The text is HTML converted to a Spanned, so apps that understand it show a link;
                // the link is built from the running package name, e.g. package a.b gives
                // ...details?id=a.b.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Show your friends how easy it can be to have all the real time data in one simple app!";
                String shareSubject = "Invite your fellow truck drivers to Zennebex Driver App!";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody + " <br /><br /> <a href=\"https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\">https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "</a>"));
                // The chooser lets the user pick any app that accepts plain-text sends.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.rateapp:
                // Unlike the share link, this id is fixed, so the rating page is the same listing
                // whatever package the build runs as.
                final String appName ="com.zennebex.intellitankdriver";
                Intent ratingIntent = new Intent(Intent.ACTION_VIEW);
                ratingIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+appName));
                startActivity(ratingIntent);
                break;
        }
    }

    /**
     * Reuses the logout dialog layout and relabels its message and buttons for account removal.
     */
    public void delete(Context con) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.fragment_logout);
        // With both cancel paths off, only the NO or YES button can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView logoutButton = dialog.findViewById(R.id.logout );
        TextView textmessage = dialog.findViewById(R.id.textmessge);
        textmessage.setText("Are you sure want to delete this account ?");
        TextView textBack = dialog.findViewById( R.id.cancel);
        textBack.setText("NO");
        logoutButton.setText("YES");
        textBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dialog.cancel();
            }
        });
        logoutButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cached driver details, YES does nothing and the dialog stays open.
                if(shared_preferances.getvalue("driverdetails")!=null) {
                    // The driver id comes from the cached login JSON, parsed with the "Datam" type
                    // token into LoginClassPojo.
                    LoginClassPojo loginClassPojo = common.gson.fromJson(shared_preferances.getvalue("driverdetails"), common.GettypeToken("Datam"));
                    String driverid = String.valueOf(loginClassPojo.getData().getDriverId());
                    dialog.dismiss();
                    map.clear();
                    map.put("id", driverid);
                    // A fixed role_id is sent alongside the id with every removal request.
                    map.put("role_id", "3");
                    // This loader is hidden in connectService, in the driver/remove branch, or in
                    // the branch for a reply with no JSON body.
                    common.showload(getActivity());
                    common.Callback_retro("app", "driver/remove", map, 0, "POST");
                }
            }
        } );
    }
    /**
     * Sends no body; the reply comes back through connectService under url "driver/detail".
     */
    public void check_detail(){
        common.showload(getActivity());
        common.Callback_retro("app","driver/detail",null,0,"POST");
    }

    @Override
    public void connectService(Response<ResponseBody> strong, JSONObject jsonObject, int apino, String url, String method) {
    // Replies with no JSON body only hide the loader of the profile and removal calls; url must
    // match the path string given to Callback_retro exactly.
    if (jsonObject != null) {
        if (url.equals("driver/detail")) {
           if(strong.isSuccessful()) {
               common.HideLoading();
               // The whole reply is cached before parsing, so the offline path and delete read the
               // same JSON even when the steps below fail.
               shared_preferances.save("driverdetails",""+jsonObject);
               try {
                   // Throws JSONException when the reply has no "data" object, which skips the
                   // view update but keeps the cache already saved.
                   JSONObject data = jsonObject.getJSONObject("data");
                   if(shared_preferances.getvalue("driverdetails") != null){
                       // Parses back the string just saved rather than the jsonObject in hand, so
                       // the fields read here match what getuserdetails_offline would show.
                       LoginClassPojo loginClassPojo = gson.fromJson(shared_preferances.getvalue("driverdetails"), common.GettypeToken("Datam"));
                       String image= loginClassPojo.getData().getImage();
                       String name=loginClassPojo.getData().getFirstName()+" "+loginClassPojo.getData().getLastName();
                       String email= loginClassPojo.getData().getEmail();
                       username.setText(name);
                       useremail.setText(email);
                       // A null or empty image URL loads the bundled default picture; otherwise
                       // the URL loads with that picture as placeholder.
                       if(image!=null&&!image.equals("")){
                           Picasso.with(getActivity()).load(image).placeholder(R.drawable.driver_default).into(profileimage);
                       }else {
                           Picasso.with(getContext()).load(R.drawable.driver_default).placeholder(R.drawable.driver_default).into(profileimage);
                       }
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
               }

           }else {
                // On an HTTP error the loader is hidden and the response's status message is shown
                // as a toast.
                common.HideLoading();
               Toast.makeText(getActivity(),strong.message(),Toast.LENGTH_SHORT).show();
            }

        }else if(url.equals("driver/remove")){
            // The loader is hidden before the status check, so a failed removal just leaves the
            // user on this screen with no message.
            common.HideLoading();
            if (strong.isSuccessful()) {
                // finish() only marks the host activity to close, so it is still attached and
                // getActivity() below returns it to build and start the intent.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity in the task instead
                // of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }else if(url.equals("asset/update")){
            if (strong.isSuccessful()) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Object message = data.get("message");
                    if(message.equals("success")){
                        dataBaseHelper.Update_asset_detail(assetids);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else if(url.equals("update/order/status")){
            if (strong.isSuccessful()) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    Object message = data.get("message");
                    if(message.equals("Updated successfully")){
                        dataBaseHelper.Delete_Completed_order(orderids);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        } else if (url.equals("driver/detail") || url.equals("driver/remove")) {
            common.HideLoading();
        }
    }


    /**
     * Fills the profile views from the cached "driverdetails" JSON the same way the online reply
     * does; with no cache, the views keep their layout values.
     */
    public void getuserdetails_offline() {
        if(shared_preferances.getvalue("driverdetails") != null){
            LoginClassPojo loginClassPojo = gson.fromJson(shared_preferances.getvalue("driverdetails"), common.GettypeToken("Datam"));
            String image= loginClassPojo.getData().getImage();
            String name=loginClassPojo.getData().getFirstName()+" "+loginClassPojo.getData().getLastName();
            String email= loginClassPojo.getData().getEmail();
            username.setText(name);
            useremail.setText(email);
            if(image!=null&&!image.equals("")){
                Picasso.with(getActivity()).load(image).placeholder(R.drawable.driver_default).into(profileimage);
            }else {
                Picasso.with(getContext()).load(R.drawable.driver_default).placeholder(R.drawable.driver_default).into(profileimage);
            }
        }
    }






}
