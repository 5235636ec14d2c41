/*
 * Shows the driver's route on a map, from the current fix to one delivery point, and moves a truck
 * marker as new fixes arrive. onCreate reads the destination, the address and the delivery list
 * from intent extras. onMapReady then builds the location client, onConnected requests fused
 * updates, and each update lands in onLocationChanged. Each fix goes first through drawline: on
 * the first pass it requests step-level directions through getDirectionalURL, and afterwards it
 * trims that path as the truck moves along it and redraws what remains. Until its response has
 * drawn the overview route, onLocationChanged also calls makeURL, which shows the trip duration
 * and broadcasts the delivery list for geofencing. Fields such as checkApi, isAPICalled,
 * onetimecall and myDirections carry state between these asynchronous callbacks.
 */
package com.zennebex.intellitankdriver.Activity.Map_Direction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;
import com.zennebex.intellitankdriver.Api_Interface.googleinteface;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.directionsPojo.Leg;
import com.zennebex.intellitankdriver.Pojo.directionsPojo.MapDirections;
import com.zennebex.intellitankdriver.Pojo.directionsPojo.Route;
import com.zennebex.intellitankdriver.Pojo.directionsPojo.Step;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own map, connection, connection-failure and location-update callback, so
 * getMapAsync, buildGoogleApiClient and requestLocationUpdates all call back into this one
 * instance.
 */
public class Directions extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, View.OnClickListener {
    private GoogleMap mMap;
    GoogleApiClient mGoogleApiClient;
    Location mLastLocation;
    Marker mCurrLocationMarker;
    LocationRequest mLocationRequest;
    Toolbar toolbar;
    /**
     * Destination coordinates parsed from the "lat" and "long" extras; they stay 0.0 when the
     * activity starts without extras, and every destination marker, camera bounds and route
     * request uses them.
     */
    double d_latitude;
    double d_longitude;
    TextView order_address;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    String points,duration;
    LatLng current_latLng;
    /**
     * Points handed to getDirectionalURL, and later the points of the red remaining-route line;
     * drawline appends the fix and the destination on each call until the trimming branch clears
     * and rebuilds it.
     */
    ArrayList<LatLng> markerPoints;
    LatLng destination_latLng;
    Polyline polyline1, polyline, polyline2, line;
    MarkerOptions markerOptions1, markerOptions2;
    Bundle bundle;
    PolylineOptions options, options1, options2;
    MapDirections directions1;
    TextView time_duration;
    /**
     * Latest fix, written in onLocationChanged; makeURL reads these fields rather than its own
     * parameters to build the origin.
     */
    double latitude, longitude;
    LinearLayout button_click;
    /**
     * Stays true until makeURL's delayed runnable has drawn the overview route, so every fix
     * before that repeats the makeURL request and the camera fit.
     */
    boolean onetimecall = true;
    /**
     * Starts false, so the first fix that finds no decoded path yet starts a step-level directions
     * request.
     */
    boolean isAPICalled;
    /**
     * Delivery list decoded from the "data" extra and re-encoded into the geofencing broadcast;
     * the broadcast is skipped when the list is null or empty.
     */
    List<DeliveryDetail> data = new ArrayList<>();
    /**
     * Previous fix, used only for the truck icon's bearing; the start value 0 also means "no
     * previous fix", so the first fix draws the icon unrotated.
     */
    double old_lat = 0;
    double old_lng = 0;
    Common_class common_class;
    Shared_Preferances shared_preferances;
    Gson gson;
    /**
     * Remaining step-level path points; filled by getDirectionPolyline and shortened from the
     * front by drawline as fixes fall on the path.
     */
    List<LatLng> myDirections = new ArrayList<>();
    /**
     * Truck and destination markers kept by drawline; set back to null after mMap.clear() so the
     * next call adds new markers instead of moving removed ones.
     */
    Marker marker = null, marker1 = null;
    /**
     * Fix most recently passed to onLocationChanged; drawline reads this field instead of its
     * parameter, so it must be set first.
     */
    private Location mLocation;
    /**
     * Becomes true once getDirectionalURL gets an "OK" status; from then on drawline trims
     * myDirections instead of requesting directions.
     */
    public Boolean checkApi = false, check;
    /**
     * Accumulator that getDirectionPolyline fills and returns, so after a successful response it
     * is the same list object as myDirections.
     */
    List<LatLng> directionList = new ArrayList<>();
    String b_lat,b_long,fulladdress;
    List<LatLng> decodedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directions);
        common_class= new Common_class(this);
        gson= new Gson();
        shared_preferances= new Shared_Preferances(getApplicationContext());
        toolbar= (Toolbar)findViewById(R.id.newtoolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);
        order_address=(TextView)findViewById(R.id.order_addr);
        time_duration=(TextView)findViewById(R.id.duration);
        markerPoints = new ArrayList<LatLng>();
       toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ImageButton deltank = (ImageButton) toolbar.findViewById(R.id.deltank);
        if (getSupportActionBar() != null) {
            toolbar_title.setText(getResources().getString(R.string.directions));
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }
        deltank.setVisibility(View.GONE);
        button_click=(LinearLayout)findViewById(R.id.button_click);
        // Before API 23 location permission is granted at install, so the runtime request is made
        // only from 23 on.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            checkLocationPermission();
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and the location client is built there
        // once permission is held.
        mapFragment.getMapAsync(this);
        markerOptions1 = new MarkerOptions();
        markerOptions2 = new MarkerOptions();
        markerPoints = new ArrayList<LatLng>();
        options = new PolylineOptions();
        options1 = new PolylineOptions();
        options2 = new PolylineOptions();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            fulladdress = bundle.getString("address");
            b_lat = bundle.getString("lat");
            b_long= bundle.getString("long");
            duration= bundle.getString("duration");
            // Double.parseDouble throws on a missing or non-numeric "lat" or "long" extra, so
            // callers must pass both as decimal strings such as "11.0168".
            d_latitude = Double.parseDouble(b_lat);
            d_longitude = Double.parseDouble(b_long);
            order_address.setText(fulladdress);
            // The "data" extra is a JSON array of DeliveryDetail; Gson returns null for a null
            // string, and makeURL's broadcast check allows for that.
            data = gson.fromJson(bundle.getString("data"), new TypeToken<List<DeliveryDetail>>() {}.getType());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's home arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Zero intervals ask for fixes as fast as they come, but the 100-metre smallest
        // displacement holds back later fixes until the device has moved that far, so drawline and
        // the bearing see points at least 100 m apart.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setSmallestDisplacement(100);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // Without fine location no updates are requested, and the screen gets no route or truck
        // marker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onDestroy() {
        // Updates are removed while the client is still connected, then it disconnects; the check
        // skips both when no client was built, for example after a denied permission.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before drawline runs because drawline reads this field, not its argument.
        mLocation = location;
        drawline(location);
        // Only the truck marker added by this method is removed and re-added; drawline keeps its
        // own truck marker in the marker field.
        if (mCurrLocationMarker != null) {
            mCurrLocationMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        LatLng latLng1 = new LatLng(d_latitude, d_longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        LocationManager locationManager = (LocationManager)
                Directions.this.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.getBestProvider(new Criteria(), true);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return; }
        // The best enabled provider's last known fix is read first, but latitude and longitude
        // are then set from the fused location passed in.
        Location Mary = locationManager.getLastKnownLocation(provider);
        List<String> providerList = locationManager.getAllProviders();
        if (null != Mary && null != providerList && providerList.size() > 0) {
            longitude = Mary.getLongitude();
            latitude = Mary.getLatitude();
            Geocoder geocoder = new Geocoder(getApplicationContext(),
                    Locale.getDefault());
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        float degree = 0;
        // bearingTo gives degrees east of true north from the previous fix to this one, for
        // example about 90 when the truck moved due east, and the truck icon is rotated by that;
        // on the first fix degree stays 0.
        if (old_lat != 0 && old_lng != 0) {
            Location locationA = new Location("");
            locationA.setLatitude(old_lat);
            locationA.setLongitude(old_lng);
            Location locationB = new Location("");
            locationB.setLatitude(latitude);
            locationB.setLongitude(longitude);
            degree = locationA.bearingTo(locationB);
        }
        mMap.addMarker(new MarkerOptions().position(new LatLng(d_latitude, d_longitude)).title("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_llocation)));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.i_truck));
        mCurrLocationMarker = mMap.addMarker(markerOptions.rotation(degree));
        // Saved after drawing so the next fix measures its bearing from this one.
        old_lat = latitude;
        old_lng = longitude;
        // Until the overview route has been drawn, each fix also requests it and fits the camera
        // around the truck and the destination with 60 px padding.
        if (onetimecall == true) {
            System.out.println("MAP CHECK IS 1 ");
            makeURL(latitude, longitude, d_latitude, d_longitude);
            // The instant centring on the truck is then replaced by an animated fit of the
            // two-point bounds.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
             LatLng latLng2 = new LatLng(d_latitude, d_longitude);
            builder.include(latLng2);
            builder.include(latLng);
            LatLngBounds bounds = builder.build();
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
        } else {
            System.out.println("MAP CHECK IS 2 ");
        }
    }

    /**
     * Requests driving directions from the latest fix to the destination. On success it broadcasts
     * the delivery list for geofencing, shows the first leg's duration text and, 350 ms later,
     * draws the overview polyline. The method returns before the response arrives, so the route
     * reaches the screen only through the callback.
     */
    public String makeURL(double sourcelat, double sourcelog, double destlat, double destlog) {
        // A one-element array lets the anonymous callback write the polyline string into a
        // variable it captured as final.
        final String[] polylinestring = {""};
        // Connect and read timeouts are two minutes; a timeout ends in the empty onFailure and
        // leaves onetimecall true, so the next fix asks again.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.directions_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The origin comes from the latitude and longitude fields set in onLocationChanged just
        // before this call, not from the parameters; each point is written as "lat,lng".
        String src_latlng = latitude + "," + longitude;
        String dest_latlng = d_latitude + "," + d_longitude;
        String api_key = "YOUR_GOOGLE_MAPS_API_KEY";
        String mode = "DRIVING";
        googleinteface googleinteface = retrofit.create(com.zennebex.intellitankdriver.Api_Interface.googleinteface.class);
        // getJson takes origin, destination, mode and key and returns the raw body, which is
        // parsed below with org.json.
        Call<ResponseBody> call = googleinteface.getJson(src_latlng, dest_latlng, mode, api_key);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The broadcast goes out on every successful HTTP response before the body
                        // is parsed, so it is sent even if parsing then fails; START_GEOFENCING
                        // carries the destination and the delivery list as JSON.
                        if (data != null && data.size() > 0) {
                            Intent intent_old = new Intent("START_GEOFENCING");
                            intent_old.putExtra("start_geofencing", "yes");
                            intent_old.putExtra("geo_lat", d_latitude);
                            intent_old.putExtra("geo_lng", d_longitude);
                            intent_old.putExtra("data", new Gson().toJson(data));
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_old);


                        }

                        // An empty routes array makes getJSONObject(0) throw a JSONException,
                        // caught below, which leaves the duration text and the map unchanged.
                        JSONObject jObject = new JSONObject(response.body().string());
                        System.out.println("the respomese is " + jObject);
                        JSONArray array = jObject.getJSONArray("routes");
                        JSONObject routes = array.getJSONObject(0);
                        JSONObject poly_array = routes.getJSONObject("overview_polyline");
                        // old_legs is the same first route object as routes; the first leg's
                        // duration.text, for example "12 mins", is shown as given.
                        JSONObject old_legs=array.getJSONObject(0);
                        JSONArray legs=old_legs.getJSONArray("legs");
                        JSONObject time_object=  legs.getJSONObject(0);
                        JSONObject duration_obj=time_object.getJSONObject("duration");
                        String duration=duration_obj.getString("text");
                        time_duration.setText(duration);
                        polylinestring[0] = poly_array.getString("points");
                        // The polyline is added 350 ms later on a Handler for the thread running
                        // this callback; clearing onetimecall there stops further makeURL calls
                        // from onLocationChanged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List<LatLng> decodePath = PolyUtil.decode(polylinestring[0]);
                              String b=  PolyUtil.encode(decodePath);
                                // Keeps the overview route points in the decodedPath field.
                                decodedPath = decodePath;
                                options = new PolylineOptions().width(5).color(ContextCompat.getColor(Directions.this, R.color.route_color));
                                options.addAll(decodePath);
                                line = mMap.addPolyline(options);
                                onetimecall = false;
                            }
                        }, 350);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
        return polylinestring[0];
    }

    /**
     * Keeps the truck and destination markers current and drives the step-level route. Before
     * directions arrive it starts one getDirectionalURL request at a time; after they arrive it
     * trims the path each time the fix lies on it and redraws the rest.
     */
    private void drawline(Location location) {

        if (location != null) {
            current_latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            // markerPoints only grows here until the trimming branch clears it, so indexes 0 and 1
            // stay the first fix and the destination added on the first call.
            markerPoints.add(current_latLng);
            System.out.println("CHECK_LOCATION 43" + current_latLng);
            if (marker == null) {
                System.out.println("CHECK_MARKER A");
                markerOptions1 = new MarkerOptions().position(current_latLng).title("Marker in CBE").icon(BitmapDescriptorFactory.fromResource(R.drawable.i_truck));
                marker = mMap.addMarker(markerOptions1);
            } else {
                System.out.println("CHECK_MARKER B");
                marker.setPosition(current_latLng);
            }
            animateMarker(marker, current_latLng, false);
            // The camera follows the truck on every fix.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(current_latLng));

            destination_latLng = new LatLng(d_latitude, d_longitude);
            markerPoints.add(destination_latLng);
            if (marker1 == null) {
                markerOptions2 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_llocation)).position(destination_latLng);
                marker1 = mMap.addMarker(markerOptions2);
            } else {
                marker1.setPosition(destination_latLng);
            }
            System.out.println("CHECK_LOCATION 14" + checkApi);
            if (checkApi) {
                System.out.println("CHECK_LOCATION 44");
                if (myDirections != null && myDirections.size() > 0) {
                    animateMarker(marker, new LatLng(myDirections.get(0).latitude, myDirections.get(0).longitude), false);
                    // Advances only when the current fix lies within its reported accuracy, and
                    // at least 0.5 metres, of the path's segments, with geodesic set to false.
                    check = PolyUtil.isLocationOnPath(current_latLng, myDirections, false, Math.max(0.5, mLocation.getAccuracy()));
                    System.out.println("CHECK_LOCATION 54" + check);
                    // For example, with path [A, B, C] and the fix within accuracy of segment A–B,
                    // A is dropped, markerPoints becomes [B, C] and a red line from B to C is
                    // drawn. With a single point left, nothing is trimmed.
                    if (check && myDirections.size() > 1) {
                        animateMarker(marker, new LatLng(myDirections.get(0).latitude, myDirections.get(0).longitude), false);
                        System.out.println("CHECK_LOCATION 15" + myDirections.size());
                        // The size check above leaves at least one point for the get(0) just
                        // below.
                        myDirections.remove(0);
                        System.out.println("CHECK_LOCATION 16" + myDirections.size());
                        // Rebuilt from the remaining path only, so the earlier fix and destination
                        // entries are dropped.
                        markerPoints.clear();
                        animateMarker(marker, new LatLng(myDirections.get(0).latitude, myDirections.get(0).longitude), false);
                        // Each remaining point is copied into markerPoints and set as an animation
                        // target for the truck marker; after the loop, current_latLng holds the
                        // last point, which the marker is then placed on.
                        for (int i = 0; i < myDirections.size(); i++) {
                            current_latLng = new LatLng(myDirections.get(i).latitude, myDirections.get(i).longitude);
                            markerPoints.add(current_latLng);
                            animateMarker(marker, current_latLng, false);
                        }
                        if (marker == null) {
                            System.out.println("CHECK_MARKER AB");
                            markerOptions1 = new MarkerOptions().position(current_latLng).title("Marker in CBE").icon(BitmapDescriptorFactory.fromResource(R.drawable.i_truck));
                            marker = mMap.addMarker(markerOptions1);
                        } else {
                            System.out.println("CHECK_MARKER BB");
                            marker.setPosition(current_latLng);
                        }
                        if (marker1 == null) {
                            System.out.println("CHECK_MARKER ABC");
                            markerOptions2 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_llocation)).position(destination_latLng);
                            marker1 = mMap.addMarker(markerOptions2);
                        } else {
                            System.out.println("CHECK_MARKER ABC");
                            marker1.setPosition(destination_latLng);
                        }
                        PolyUtil.encode(markerPoints);
                        // clear removes every marker and polyline, including the overview route,
                        // the black segments and both markers; nulling the fields makes the next
                        // drawline call add new markers.
                        mMap.clear();
                        marker = null;
                        marker1 = null;
                        if (polyline != null) {
                            polyline.remove();
                        } else if (polyline2 != null) {
                            polyline2.remove();
                        }
                        // The remaining path is drawn in red, 5 px wide, from the next point to
                        // the end.
                        options1 = new PolylineOptions().width(5).color(Color.RED).geodesic(true);
                        options1.addAll(markerPoints);
                        polyline1 = mMap.addPolyline(options1);
                        System.out.println("CHECK_LOCATION 17" + myDirections.size());
                    } else {
                        System.out.println("CHECK_LOCATION check directions" + myDirections.size());
                    }
                } else {
                    System.out.println("CHECK_LOCATION MyDirections is null");
                }
            } else {
                if (isAPICalled == false) {
                    // Set before the request so later fixes do not start a second one while it is
                    // in flight. It is cleared in onResponse and onFailure, so a later fix may
                    // send the request again.
                    isAPICalled = true;
                    System.out.println("CHECK_LOCATION 81" + markerPoints.get(0));
                    System.out.println("CHECK_LOCATION 82" + markerPoints.get(1));
                    // The returned string is only logged; the route itself arrives in the
                    // callback.
                    String url = getDirectionalURL(markerPoints.get(0), markerPoints.get(1));
                    System.out.println("CHECK_LOCATION 18" + url);
                 }
            }
        } else {
            System.out.println("Location is null");
        }
    }

    /**
     * Requests driving directions between src and dest. On an "OK" status it sets checkApi,
     * decodes every step into myDirections and draws the path as black 7 px segments. It returns
     * the base URL resource string, because the request completes later.
     */
    private String getDirectionalURL(LatLng src, LatLng dest) {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(2, TimeUnit.MINUTES)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.directions_url))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        System.out.println("CHECK_LOCATION 22" + src.latitude);
        System.out.println("CHECK_LOCATION 23" + src.longitude);
        System.out.println("CHECK_LOCATION 24" + dest.latitude);
        System.out.println("CHECK_LOCATION 25" + dest.longitude);

        String api_key = "YOUR_GOOGLE_DIRECTIONS_API_KEY";
        String mode = "DRIVING";
        googleinteface googleinteface = retrofit.create(com.zennebex.intellitankdriver.Api_Interface.googleinteface.class);
        // Points are formatted as "lat,lng" with Java's default double text, for example
        // "11.0168,76.9558".
        Call<ResponseBody> call = googleinteface.getJson(src.latitude + "," + src.longitude, dest.latitude + "," + dest.longitude, mode, api_key);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared before anything else, so any outcome, including a non-"OK" status or an
                // IOException, lets a later fix send the request again.
                isAPICalled = false;
                if (response.isSuccessful()) {
                    try {
                        // The full request URL carries the API key, so only its path is logged
                        System.out.println("CHECK_LOCATION 26" + response.raw().request().url().encodedPath());
                        // Gson maps the body onto MapDirections. Any status but "OK", for example
                        // "ZERO_RESULTS", shows the toast and leaves checkApi false, so a later
                        // fix requests directions again.
                        directions1 = new Gson().fromJson(response.body().string(), new TypeToken<MapDirections>() {
                        }.getType());
                        System.out.println("CHECK_LOCATION 28" + directions1.getStatus());
                        if (directions1.getStatus().equals("OK")) {
                            checkApi = true;
                            myDirections = getDirectionPolyline(directions1.getRoutes());
                            // One segment is drawn per pair of neighbouring points, so n points
                            // give n − 1 lines; zero or one point draws nothing.
                            for (int i = 0; i < myDirections.size() - 1; i++) {
                                LatLng src = myDirections.get(i);
                                LatLng dest = myDirections.get(i + 1);
                                System.out.println("CHECK_LOCATION src and dest");
                                Polyline line = mMap.addPolyline(new PolylineOptions().add(new LatLng(src.latitude, src.longitude), new LatLng(dest.latitude, dest.longitude)).width(7)
                                        .color(Color.BLACK).geodesic(true));
                            }
                        } else {
                            System.out.println("CHECK_LOCATION 30");

                            Toast.makeText(Directions.this, "This is Map Activity", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.out.println("CHECK_LOCATION 31");
                 }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isAPICalled = false;
                System.out.println("CHECK_LOCATION 32");
             }
        });
        return getResources().getString(R.string.directions_url);
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
    /**
     * Joins the decoded polyline of every step in route, leg and step order; for example, two
     * steps decoding to 4 and 3 points add 7 points. The points are appended to the directionList
     * field, and that same list is returned.
     */
    private List<LatLng> getDirectionPolyline(List<Route> routes) {
        System.out.println("CHECK_LOCATION 34");
        for (Route route : routes) {
            List<Leg> legs = route.getLegs();
            for (Leg leg : legs) {
                List<Step> steps = leg.getSteps();
                for (Step step : steps) {
                    points = step.getPolyline().getPoints();
                    List<LatLng> coordList = PolyUtil.decode(points);
                    System.out.println("CHECK_LOCATION 36" + coordList.size());
                    directionList.addAll(coordList);
                }
            }
        }
        return directionList;
    }

    /**
     * Moves the marker toward toPosition over 3000 ms by re-posting itself every 10 ms on a
     * Handler for the calling thread. Each frame places the marker on the straight-line blend of
     * start and target by the elapsed fraction t; at 1500 ms, for example, t is 0.5 and the marker
     * sits at the midpoint. Once t reaches 1 it stops and shows or hides the marker according to
     * hideMarker.
     */
    private void animateMarker(final Marker marker, final LatLng toPosition,
                               final boolean hideMarker) {
        System.out.println("CHECK_ANIMATE");
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        // The start position is the marker's current position taken through the map projection to
        // a screen point and back.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 3000;

        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = (float) elapsed
                        / duration;
                float v = interpolator.getInterpolation(t);
                double lng = t * toPosition.longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                        * startLatLng.latitude;
                LatLng newposition = new LatLng(lat, lng);
                marker.setPosition(newposition);
                marker.setPosition(new LatLng(lat, lng));
                // Frames keep coming while less than the full 3000 ms has elapsed.
                if (t < 1.0) {
                    handler.postDelayed(this, 10);
                } else {
                    System.out.println("CHECK_FUNCTION_ZOOM ELSE hidemarker :");
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Builds the location client here once fine location is held, so updates that draw on mMap
     * start after the map exists; without permission, onRequestPermissionsResult builds it later.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                buildGoogleApiClient();
                mMap.setMyLocationEnabled(true);
            }
        } else {
            buildGoogleApiClient();
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * connect() returns at once; onConnected later starts the location updates, and
     * onConnectionFailed does nothing.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * Returns true when fine location is already held. Otherwise both branches make the same
     * request with the same request code and return false, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Asking user if explanation is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {


                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * On a grant, a client is built only if none exists, so one built in onMapReady is not
     * duplicated; a denial shows a toast and leaves the screen without location updates.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (mGoogleApiClient == null) {
                            buildGoogleApiClient();
                        }
                        mMap.setMyLocationEnabled(true);
                    }


                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
