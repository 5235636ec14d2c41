/*
 * Screen that only inflates the activity_server_failed layout and has no state, listeners or
 * navigation of its own.
 */
package com.zennebex.intellitankdriver.BaseActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennebex.intellitankdriver.R;

public class Server_failed extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_failed);
    }
}
