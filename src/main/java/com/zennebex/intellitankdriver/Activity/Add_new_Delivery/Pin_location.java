/*
 * Turns a typed address into coordinates and address parts for SelectTime. next rejects empty text
 * and asks the platform Geocoder for one match. It then passes the order extra on unchanged,
 * together with the match's latitude, longitude and address parts.
 */
package com.zennebex.intellitankdriver.Activity.Add_new_Delivery;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Delivery address of an order booked for later (showOrderActivity's "objDet"). The address is
 * geocoded and SelectTime opens with the order as "objDetails" and the place's parts.
 */
public class Pin_location extends AppCompatActivity {
    AppCompatEditText edt_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_location);
        Toolbar toolbar = findViewById(R.id.newtoolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Delivery location");
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        toolbar.setNavigationOnClickListener(v -> finish());
        edt_address = findViewById(R.id.Id_pin_loc_edt_address);
        findViewById(R.id.Id_pin_loc_btn_next).setOnClickListener(v -> next());
        if (Map_Activity.objAryAct != null) Map_Activity.objAryAct.add(this);
    }

    private void next() {
        // Trimming makes an address of only spaces count as empty.
        String text = edt_address.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "Enter the delivery address", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Address> found = null;
        try {
            // At most one result is requested, and the first one is used.
            found = new Geocoder(this, Locale.getDefault()).getFromLocationName(text, 1);
        } catch (IOException e) {
            // An IOException leaves found null, so it is reported as "Address not found".
            e.printStackTrace();
        }
        if (found == null || found.isEmpty()) {
            Toast.makeText(this, "Address not found", Toast.LENGTH_SHORT).show();
            return;
        }
        Address place = found.get(0);
        Intent intent = new Intent(this, SelectTime.class);
        // The order text is passed on under a new key: "objDet" in, "objDetails" out.
        intent.putExtra("objDetails", getIntent().getStringExtra("objDet"));
        intent.putExtra("latitude", place.getLatitude());
        intent.putExtra("longitude", place.getLongitude());
        // When the match has no first address line, the typed text is sent instead.
        intent.putExtra("address", place.getAddressLine(0) != null ? place.getAddressLine(0) : text);
        // SelectTime sends these as request fields, where a null would drop the request.
        intent.putExtra("city", orEmpty(place.getLocality()));
        intent.putExtra("county", place.getSubAdminArea());
        intent.putExtra("state", orEmpty(place.getAdminArea()));
        intent.putExtra("country", orEmpty(place.getCountryName()));
        intent.putExtra("postalcode", orEmpty(place.getPostalCode()));
        startActivity(intent);
    }

    /**
     * Turns null into "" and leaves every other value as it is.
     */
    private static String orEmpty(String value) {
        return value != null ? value : "";
    }
}
