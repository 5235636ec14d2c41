/*
 * Last walkthrough screen. It shows an HTML message with a clickable sign-up link and sends users
 * with an existing account to MainActivity, finishing itself.
 */
package com.zennebex.intellitankdriver.Splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.R;

public class Walkthrough_finish extends AppCompatActivity implements View.OnClickListener
{
AppCompatTextView wanttostart,exitingAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_finish);
        Declaration();
    }
    private void Declaration()
    {
        wanttostart=findViewById(R.id.wanttostart);
        exitingAccount=findViewById(R.id.exitingAccount);
        exitingAccount.setOnClickListener(this);
        // This plain-text value is replaced two lines later by the parsed HTML.
        wanttostart.setText("Want to get started?<br />\n" +
                " Go to <a href=http://www.fleetfuel.example >www.fleetfuel.example </a> and sign <br />\n" +
                " up with your tank truck business.<br />");

        // LinkMovementMethod is what makes the anchor inside the HTML respond to taps.
        wanttostart.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml turns the br tags into line breaks and the anchor into a link span.
        wanttostart.setText(Html.fromHtml("Want to get started?<br />\n" +
                " Go to <a href=http://www.fleetfuel.example >www.fleetfuel.example </a> and sign <br />\n" +
                " up with your tank truck business.<br />"));
        wanttostart.setClickable(true);
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        // The switch only handles exitingAccount. Other views use no listener from this class.
        case R.id.exitingAccount:
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            break;
    }
    }
}
