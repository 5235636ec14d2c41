/*
 * First walkthrough screen. Its start button goes on to Walkthrough_steps, and the account text
 * goes straight to MainActivity; both paths finish this screen.
 */
package com.zennebex.intellitankdriver.Splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.R;

public class Walkthrough_start extends AppCompatActivity implements  View.OnClickListener{
TextView acc;
AppCompatButton start_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walkthrough_start);
        acc=findViewById(R.id.acc);
        acc.setOnClickListener(this);
        start_btn=findViewById(R.id.start_btn);
        // An anonymous listener handles the start button, while the activity's own onClick covers
        // only the account text.
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks the activity to close, so starting the next activity after
                // it still works.
                finish();
                Intent intent=new Intent(Walkthrough_start.this,Walkthrough_steps.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.acc:
                finish();
                startActivity(new Intent(Walkthrough_start.this,MainActivity.class));
                break;
        }
    }
}
