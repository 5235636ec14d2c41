// Stand-in for Google Play services' Geofence: a circular region handed on to LocationManager as a proximity alert.
package com.google.android.gms.location;

public class Geofence {
    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    final String requestId;
    final double latitude, longitude;
    final float radius;
    final long expiration;

    private Geofence(Builder b) {
        requestId = b.requestId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        expiration = b.expiration;
    }

    public static final class Builder {
        private String requestId;
        private double latitude, longitude;
        private float radius;
        private long expiration = NEVER_EXPIRE;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            expiration = millis;
            return this;
        }

        // Proximity alerts report both entering and leaving; GeofencingEvent tells them apart.
        public Builder setTransitionTypes(int types) {
            return this;
        }

        /**
         * The real builder throws IllegalArgumentException when the id, region, transition types
         * or expiration is unset; this one checks nothing, and expiration defaults to
         * NEVER_EXPIRE.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
