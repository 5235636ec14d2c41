/*
 * Shows a refuel screen with a toolbar titled "Refuel tanks" and two buttons, both handled by
 * onClick because the activity is its own View.OnClickListener. Cancel only closes the screen.
 * Save shows a short confirmation toast at the bottom and then closes the screen, with no request
 * made in this code. The activity also implements InterconnectRetro and passes itself to
 * Common_class, but its connectService body is empty.
 */
package com.zennebex.intellitankdriver.Activity.Refuel_tanks;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class Refuel_tanks extends AppCompatActivity implements View.OnClickListener, InterconnectRetro {
Toolbar toolbar;
    AppCompatButton refuel_cancel, refuel_save;
    Shared_Preferances shared_preferances;
    Common_class common_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuel_tanks);
        common_class = new Common_class(this, this);
        shared_preferances = new Shared_Preferances(this);
        toolbar = findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);

        refuel_save = findViewById(R.id.refuel_save);
        refuel_cancel = findViewById(R.id.refeul_cancel);
        refuel_save.setOnClickListener(this);
        refuel_cancel.setOnClickListener(this);
        // The title goes into the toolbar's own TextView instead of the action bar title, and is
        // set only if setSupportActionBar actually installed a support action bar.
        if (getSupportActionBar() != null) {
            toolbar_title.setText("Refuel tanks");
            toolbar_title.setTypeface(null, Typeface.BOLD);

        }

    }

    @Override
    public void onClick(View v) {
        // Cases match layout ids, so R.id.refeul_cancel must keep the same spelling as in
        // activity_refuel_tanks, or a cancel tap matches no case and does nothing.
        switch (v.getId()) {
            case R.id.refeul_cancel:
                finish();
                break;
            case R.id.refuel_save:
                // The toast is built on the application context, so it stays on screen after
                // finish() below destroys this activity.
                Toast toast = Toast.makeText(getApplicationContext(), "Tanks atatus hasbeen sucessfully changed.",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
                finish();
                break;

        }
    }

    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int serviceId, String url, String screen_key) {

    }

}
