// Stand-in for Google's Places SDK AutocompleteSupportFragment: a text field whose submitted address is looked up with Android's Geocoder.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {
    private List<Place.Field> fields = new ArrayList<>();
    private PlaceSelectionListener listener;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        this.fields = fields;
        return this;
    }

    public AutocompleteSupportFragment setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare text field: the real widget opens a search screen listing predictions to pick
        // from, with no Geocoder lookup.
        EditText text = new EditText(inflater.getContext());
        text.setSingleLine(true);
        text.setHint("Search");
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        text.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || listener == null) return false;
            lookUp(v.getText().toString());
            return true;
        });
        return text;
    }

    private void lookUp(String query) {
        Geocoder geocoder = new Geocoder(requireContext());
        Handler main = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    main.post(() -> deliver(query, addresses));
                }

                @Override
                public void onError(String message) {
                    main.post(() -> fail(message));
                }
            });
        } else {
            try {
                deliver(query, geocoder.getFromLocationName(query, 1));
            } catch (IOException e) {
                fail(e.getMessage());
            }
        }
    }

    private void fail(String message) {
        listener.onError(new Status(13, message));
    }

    private void deliver(String query, List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            fail("No place found for " + query);
            return;
        }
        Address a = addresses.get(0);
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : query;
        listener.onPlaceSelected(new Place(fields.contains(Place.Field.ADDRESS) ? line : null,
                fields.contains(Place.Field.LAT_LNG) && a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null));
    }
}
