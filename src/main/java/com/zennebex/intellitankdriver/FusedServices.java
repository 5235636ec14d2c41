/*
 * A background service that tracks the device location with the Google Play services fused
 * location API and broadcasts each usable fix inside the app. On creation it builds the location
 * request and connects a GoogleApiClient; the connection completes asynchronously, and onConnected
 * starts the updates. Each fix passes a permission check and is sent as a local broadcast named
 * SEND_BROADCAST_Data. The client and the last known location are static, so other code can read
 * them while the service runs; onDestroy removes the updates and disconnects the client.
 */
package com.zennebex.intellitankdriver;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class FusedServices extends Service implements
        LocationListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    AppCompatActivity activity;
    public static GoogleApiClient mGoogleApiClient;
    public static Location mCurrentLocation;

    /**
     * The interval is 10000 ms and the fastest interval is 5000 ms.
     */
    private final static long INTERVAL = 1000 * 10;
    private final static long FASTEST_INTERVAL = 1000 * 5;
    LocationRequest mLocationRequest;
    String latitude, longitude, old_lat, old_long;
    public static String pass_lat, pass_long;


    /**
     * Android creates services through the no-argument constructor; this one only stores an
     * activity reference when code calls it directly.
     */
    public FusedServices (AppCompatActivity activity) {
        this.activity = activity;

    }

    public FusedServices () {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        createLocationRequest();
        OnConnect();

    }

    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                // Updates are removed only while the client is connected, because the fused API
                // needs a connected client for that call.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    public boolean isGooglePlayServicesAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) ==  ConnectionResult.SUCCESS;
    }

        /**
         * Must run only after the client connects, which is why it is called from onConnected.
         * mCurrentLocation may be null if no fix has been cached yet.
         */
        public void startLocationUpdates(){
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,mLocationRequest,this);
            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient); //getting last location

    }
    @Override
    public void onConnectionSuspended(int i) {

    }


    public void OnConnect(){

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    public void createLocationRequest(){

        mLocationRequest = new LocationRequest();
        // With an interval of 0 and a smallest displacement of 100, fixes are requested as often
        // as possible but delivered only after the device moves at least 100 metres.
        mLocationRequest.setInterval(0);
        mLocationRequest.setSmallestDisplacement(100);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public void onLocationChanged(Location location) {

        getupdates(location);

    }

    @Override
    public void onConnected(Bundle bundle) {

        startLocationUpdates();

    }
    private void getupdates(Location location){

        // On API 23 and above, the fix is used only when both fine and coarse location permissions
        // are granted at runtime; older versions grant them at install.
        if(Build.VERSION.SDK_INT>=23){
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                updateGPSCoordinates(location);
            }

        }
        else{
            updateGPSCoordinates(location);
        }

    }

    public void updateGPSCoordinates(Location newLocation) {

        latitude = String.valueOf(newLocation.getLatitude());
        longitude = String.valueOf(newLocation.getLongitude());

        if (latitude != null) {
            if (longitude != null) {
                // A coordinate equal to exactly zero turns into "0.0" and the fix is dropped; for
                // example, a latitude of 12.97 becomes "12.97" and is sent.
                if (!latitude.equals("0.0") && !longitude.equals("0.0")) {

                    // Receivers registered for SEND_BROADCAST_Data get a Type of "location", with
                    // lat and lng as strings.
                    Intent i = new Intent("SEND_BROADCAST_Data");
                    i.putExtra("Type", "location");
                    i.putExtra("lat", latitude);
                    i.putExtra("lng", longitude);

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);

                }
            }

        }

    }
}
