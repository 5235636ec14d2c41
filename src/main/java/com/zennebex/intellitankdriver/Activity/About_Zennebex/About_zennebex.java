/*
 * Shows one of three server-provided texts (about, terms of use, privacy policy) or a fixed
 * support message, chosen by the "from" intent extra. When online, onCreate posts a numeric id to
 * "about-terms-policy" through Common_class, and connectService receives the answer, caches the
 * description under a per-text preference key and displays it. When offline, the cached copy is
 * shown if one was saved earlier, so the keys written in connectService and read in onCreate must
 * stay in step.
 */
package com.zennebex.intellitankdriver.Activity.About_Zennebex;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class About_zennebex extends AppCompatActivity implements InterconnectRetro {
    /**
     * Request body for the text lookup; it is cleared before the branch picks an id, so only one
     * "id" entry is ever sent.
     */
    HashMap<String, Object> map = new HashMap<>();
Common_class common_class;
TextView about;
String from;
 private Toolbar toolbar;
 Shared_Preferances shared_preferances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_zennebex);
        // This activity is passed as the InterconnectRetro listener, so every Callback_retro
        // result comes back through connectService below.
        common_class = new Common_class(this,this);
        about=findViewById(R.id.about);
         toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        shared_preferances=new Shared_Preferances(getApplicationContext());
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
         // "from" selects the screen: "abt", "toc", "pp" or "support".
         Bundle extras = getIntent().getExtras();
        if(extras!=null){
            from = extras.getString("from");
        }
        if (getSupportActionBar() != null) {

            toolbar_title.setTypeface(null, Typeface.BOLD);
            map.clear();
            if(from.equals("abt")){
                toolbar_title.setText("About Tankintel");
                if (common_class.isOnline()) {
                    // The id tells the server which text to return: 1 about, 2 terms, 3 privacy
                    // policy.
                    map.put("id", 1);
                    common_class.showload(this);
                    common_class.Callback_retro("app", "about-terms-policy", map, 0,"POST");
                } else {
                    // Offline fallback: if the text was never fetched while online, the view keeps
                    // its layout default.
                    if(shared_preferances.getvalue("abt")!=null){
                        about.setText(shared_preferances.getvalue("abt"));
                    }
                }
            } else if(from.equals("toc")) {
                toolbar_title.setText("Terms of Use ");
                if (common_class.isOnline()) {
                    map.put("id", 2);
                    common_class.showload(this);
                    common_class.Callback_retro("app", "about-terms-policy", map, 0,"POST");
                } else {
                    // The "toc" screen reads the key "tou", matching the key connectService saves
                    // it under.
                    if(shared_preferances.getvalue("tou")!=null){
                        about.setText(shared_preferances.getvalue("tou"));
                    }
                }

            }
            else if(from.equals("pp")) {
                toolbar_title.setText("Privacy Policy");
                if (common_class.isOnline()) {
                    map.put("id", 3);
                    common_class.showload(this);
                    common_class.Callback_retro("app", "about-terms-policy", map, 0,"POST");
                } else {
                    if(shared_preferances.getvalue("pp")!=null){
                        about.setText(shared_preferances.getvalue("pp"));
                    }
                }

            }
            else if(from.equals("support")) {
                toolbar_title.setText("Support");
                // Support text is fixed in code, so no request is made and nothing is cached for
                // it.
                about.setText("Need some help?\n" +
                        "\n" +
                        "You downloaded the Tankintel Driver App, but you have some questions?\n" +
                        "We are here to help you!\n" +
                        "\n" +
                        "Have a look at Tankintel FAQ's. Is the answer not there? Send your question by email to support@company.example.\n" +
                        "\n" +
                        "We will try to reply as soon as possible.\n" +
                        "\n" +
                        "Tankintel support team" );

            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar navigation icon, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject josnObjectRes, int i, String message, String nameserve) {
        // The loading indicator is hidden first, so a null body or a parse error does not leave it
        // showing.
        common_class.HideLoading();

        if(josnObjectRes!=null) {
        try {
            JSONObject dataobj=josnObjectRes.getJSONObject("data");
            String description = dataobj.getString("description");
            // Cache the text for offline display
            if(from!=null){
                // The cache key is chosen from "from" again because the response itself does not
                // say which text it holds; "support" never reaches here since it sends no request.
                switch (from){
                    case "abt":
                        shared_preferances.save("abt",description);
                        break;
                    case  "toc":
                        shared_preferances.save("tou",description);
                        break;
                        case  "pp":
                        shared_preferances.save("pp",description);
                        break;


                }
            }

             // The text is displayed after caching, so the next offline visit shows the same
             // description.
             about.setText(description);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }}
}
