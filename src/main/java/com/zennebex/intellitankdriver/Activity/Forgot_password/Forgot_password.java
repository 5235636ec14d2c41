/*
 * Sends a password-reset request for a driver account. Pressing Submit first checks connectivity,
 * then validates the email. It then posts the email, with user_type driver, to auth
 * forgot/password through Common_class. connectService hides the loader and, when the reply holds
 * a data object, shows a fixed success message and closes the screen.
 */
package com.zennebex.intellitankdriver.Activity.Forgot_password;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.R;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Forgot_password extends AppCompatActivity implements View.OnClickListener, InterconnectRetro
{
    Toolbar toolbar;
    AppCompatButton submit;
    EditText email_address;
    Common_class common_class;
    /**
     * Reused across submits; each send overwrites the same two keys, so no stale entries build up.
     */
    HashMap<String,Object>map=new HashMap<String, Object>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        common_class=new Common_class(this,this);
        toolbar=(Toolbar)findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView toolbartitle = (TextView)toolbar.findViewById(R.id.toolbar_title);
        email_address=(EditText) findViewById(R.id.email_address);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);
        if(getSupportActionBar()!=null)

        {
            toolbartitle.setText(getResources().getString(R.string.frgrttoolbarname));
            toolbartitle.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.submit:
                pass_logindetails();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item, including the toolbar back icon, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    public void pass_logindetails()
    {
        // Connectivity is checked first, so an offline user sees only the toast and no field
        // errors.
        if(common_class.isOnline())
        {
            if(vali())
            {
                map.put("email",email_address.getText().toString());
                map.put("user_type","driver");
                common_class.showload(this);
                common_class.Callback_retro("auth","forgot/password",map,0,"POST");
            }
        }
        else
        {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Returns true only for a non-empty address matching the pattern. Each failure sets an error
     * on the field and moves focus to it.
     */
    public boolean vali()
    {
        boolean bool=false;
        if (email_address.getText().toString().equalsIgnoreCase(""))
        {
            email_address.setError("Please insert your email address");
            email_address.requestFocus();
            bool = false;
        }
        else if (!email_address.getText().toString().matches("^[_A-Za-z0-9-+.]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})"))
        {
            email_address.setError(" Email address unknown. Please insert your correct email");
            email_address.requestFocus();
            bool = false;
        }
        else
        {
            bool = true;
        }
        return bool;
    }
    @Override
    public void connectService(Response<ResponseBody> responce, JSONObject jsonObject, int success, String errorcode, String endPoint)
    {
        // The loader is hidden whether or not a body arrived, but only while it is showing.
        if(common_class.isloading()) {
            common_class.HideLoading();
        }
        if(jsonObject!=null)
        {
            try
            {
                // The result is discarded; the call only checks that a data object exists. If it
                // is missing, JSONException skips the toast and finish.
                jsonObject.getJSONObject("data");
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.forget_pass_success),Toast.LENGTH_SHORT).show();
                finish();
            } catch (JSONException e){
                e.printStackTrace();
            }
        }
    }


}
