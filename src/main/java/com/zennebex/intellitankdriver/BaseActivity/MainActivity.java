/*
 * Launch screen with two text views that opens the Login or Signup activity when tapped, handling
 * both taps in one onClick switch keyed by view id. Each onCreate also replaces the static objAct
 * list with a new one holding only this activity.
 */
package com.zennebex.intellitankdriver.BaseActivity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennebex.intellitankdriver.Activity.Login;
import com.zennebex.intellitankdriver.Activity.Signup.Signup;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatTextView Login, Signup;
    Common_class common_class;
    /**
     * Static, so it is shared across the process and reset every time this screen is created.
     */
    public static ArrayList<AppCompatActivity> objAct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objAct = new ArrayList<>();
        objAct.add(this);
        common_class = new Common_class(this);
        Login = findViewById(R.id.login);
        Signup = findViewById(R.id.signup);
        Login.setOnClickListener(this);
       Signup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.login:
               // Login.class names the imported activity and not the Login text-view field,
               // because a class literal accepts only a type name; the same holds for
               // Signup.class.
               common_class.CommonIntentwithoutFinish(Login.class);
               break;
           case R.id.signup:
               common_class.CommonIntentwithoutFinish(Signup.class);
           break;
       }
    }
}
