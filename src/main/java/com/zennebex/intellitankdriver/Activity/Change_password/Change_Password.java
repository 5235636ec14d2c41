/*
 * Lets a signed-in driver change their password. The three fields are checked in a fixed order by
 * vali, which runs from the Save button or the Done key on the confirm field. Only when every
 * check passes does profile_updat hash both passwords and POST them to the auth change/password
 * endpoint. The activity gives itself to Common_class as the InterconnectRetro listener, and its
 * connectService shows the server's message and closes the screen.
 */
package com.zennebex.intellitankdriver.Activity.Change_password;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.Login_pojo.LoginClassPojoa;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Change_Password extends AppCompatActivity implements View.OnClickListener, InterconnectRetro
{
    AppCompatButton save, cancel;
    EditText newpass, oldpass, c_newpass;
    Toolbar toolbar;
    Common_class common_class;
    TextInputLayout oldInputLayout, newInputLayout, confirmInputLayout;

    int driverid;
    Shared_Preferances sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__password);

        sharedPreferences = new Shared_Preferances(getApplicationContext());

        oldInputLayout = findViewById(R.id.oldInputLay);
        // Hints are turned off on all three layouts, so the TextInputLayout shows no floating
        // label above its field.
        oldInputLayout.setHintEnabled(false);

        newInputLayout = findViewById(R.id.newInputLay);
        newInputLayout.setHintEnabled(false);

        confirmInputLayout = findViewById(R.id.confirmInputLay);
        confirmInputLayout.setHintEnabled(false);

        oldpass = findViewById(R.id.oldpass);
        newpass = findViewById(R.id.newpass);
        c_newpass = findViewById(R.id.c_newpass);

        c_newpass.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // Only the Done action triggers validation. Returning false lets the system still
                // apply its default handling for that action.
                if (i == EditorInfo.IME_ACTION_DONE)
                {
                    vali();
                }
                return false;
            }
        });


        save = findViewById(R.id.savep);
        cancel = findViewById(R.id.cancelp);
        // The activity is passed as both arguments; as an InterconnectRetro it supplies the
        // connectService callback below.
        common_class = new Common_class(this, this);
        /*----------------Button Listener Goes Here-------------------*/
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        /*----------------Set Toolbar-------------------*/
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).build();
        TextView toolbarname = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarname.setTypeface(null, Typeface.BOLD);
        RelativeLayout relative_tool = (RelativeLayout) toolbar.findViewById(R.id.lay_tool);
        toolbarname.setBackgroundColor(getResources().getColor(R.color.white));
        relative_tool.setBackgroundColor(getResources().getColor(R.color.white));

        // Keeps the soft keyboard hidden when the screen opens, even though the password fields
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getSupportActionBar() != null)
        {
            toolbarname.setText(getResources().getString(R.string.change_password));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the toolbar navigation icon, closes the screen before the
        // default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.cancelp:
                finish();
                break;
            case R.id.savep:
                vali();
                break;
        }
    }

    public void profile_updat()
    {
        // The saved login response under the logininfo key is parsed with the type token for User
        // to reach the driver's id.
        String paymentresponse_log = sharedPreferences.getvalue("logininfo");
        Type type = common_class.GettypeToken("User");
        LoginClassPojoa login_pojo_class = common_class.gson.fromJson(paymentresponse_log, type);
        driverid = login_pojo_class.getData().getUser().getId();
        // The loader is shown before the request, and connectService hides it when a JSON body
        // arrives.
        common_class.showload(this);
        HashMap<String, Object> map = new HashMap<>();
        map.clear();
        // Both passwords go through Common_class.SHA1, so the map holds hash strings rather than
        // the typed text.
        String old = Common_class.SHA1(oldpass.getText().toString());
        String new1 = Common_class.SHA1(newpass.getText().toString());
        map.put("old_password", old);
        map.put("new_password", new1);
        // Sends the map as a POST to auth change/password; the reply is handled in connectService.
        common_class.Callback_retro("auth", "change/password", map, 0,"POST");
    }
    /**
     * Requires at least one digit, one lowercase and one uppercase letter, and a total length of 8
     * to 50. The check uses matches, so the whole string must fit. For example, Tank2024x passes,
     * tank2024 fails for lacking an uppercase letter, and any 51-character string fails on length.
     */
    public boolean isValidPassword(final String password)
    {
        Boolean val = false;
        Pattern pattern;
        Matcher matcher;
        final String  PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,50})";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        if (matcher.matches())
            val = true;
        else
            val = false;
        return val;
    }
    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. The order is: old password present and at least 8 characters; new password
     * present, at least 8 characters and matching the pattern; confirmation present, at least 8
     * characters and equal to the new one; and finally new differing from old. Only then is
     * profile_updat called.
     */
    private void vali()
    {
        String oldp = oldpass.getText().toString();
        String newp = newpass.getText().toString();
        String cp = c_newpass.getText().toString();
        if (!oldp.equalsIgnoreCase(""))
        {
            // The old password is only length-checked here; whether it is correct is not checked
            // in this class.
            if (oldp.length() >= 8)
            {
                if (!newp.equalsIgnoreCase(""))
                {
                    // This length check catches short passwords before the pattern check, which
                    // would also reject them.
                    if (newp.length() >= 8)
                    {
                        if(!isValidPassword(newpass.getText().toString()))
                        {
                            newpass.setError("Your password must have: \nAt least 8 characters \nUppercase and lowercase letter \nAt least one number");
                            newpass.requestFocus();
                        }
                        else
                        {
                            if (!cp.equalsIgnoreCase(""))
                            {
                                // A confirmation shorter than 8 characters cannot equal a new
                                // password that passed the pattern, so it gets the same mismatch
                                // message as an unequal one.
                                if (cp.length() >= 8)
                                {
                                    // equals is case-sensitive, so Tank2024x and tank2024X count
                                    // as different.
                                    if (cp.equals(newp))
                                    {
                                        if(oldp.equals(newp))
                                        {
                                            // Passing null as the second argument sets the error
                                            // text without an error icon.
                                            newpass.setError("New password should be differ from old password!",null);
                                            newpass.requestFocus();

                                        }
                                        else
                                        {
                                            profile_updat();
                                        }
                                    }
                                    else
                                    {
                                        c_newpass.setError("Confirmation password is incorrect. Try again!",null);
                                        c_newpass.requestFocus();
                                    }
                                }
                                else
                                {
                                    c_newpass.setError("Confirmation password is incorrect. Try again!",null);
                                    c_newpass.requestFocus();
                                }
                            }
                            else
                            {
                                c_newpass.setError("Please enter the confirmation password",null);
                                c_newpass.requestFocus();
                            }
                        }
                    }
                    else
                    {
                        newpass.setError("Your password must have:\nAt least 8 characters\n Uppercase and lowercase lettersAt least one number");
                        newpass.requestFocus();
                    }
                }
                else
                {

                    newpass.setError("Please enter your new password",null);
                    newpass.requestFocus();

                }
            }
            else
            {
                oldpass.setError(" Invalid password. Try again!",null);
                oldpass.requestFocus();
            }
        }
        else
        {
            oldpass.setError(" Please enter the old password ",null);
            oldpass.requestFocus();

        }
    }

    @Override
    public void connectService(Response<ResponseBody> responce, JSONObject jsonObject, int success, String errorcode, String endPoint)
    {
        // Only a non-null JSON body is handled here.
        if(jsonObject!=null)
        {
            common_class.HideLoading();
            try
            {
                // Expects a data object holding a message string. A missing key throws
                // JSONException, which is printed and leaves the screen open without a toast.
                JSONObject msg = jsonObject.getJSONObject("data");
                String message = msg.getString("message");
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                // Closes the screen after any successful parse, whatever the message says.
                finish();
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
