// Stand-in for Google Play services' GoogleMap: keeps the markers, polylines and camera it is given; the plain view draws none of them.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public void setMapType(int type) {
    }

    /**
     * Ignored here; the real map throws SecurityException when no location permission is granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        View view = fragment.getView();
        // Before layout the real map throws IllegalStateException for a bounds update; here the
        // target moves and the old zoom stays.
        if (update.bounds == null || view == null || view.getWidth() <= 2 * update.padding || view.getHeight() <= 2 * update.padding) return;
        double dx = Projection.x(update.bounds.northeast.longitude) - Projection.x(update.bounds.southwest.longitude);
        double dy = Projection.y(update.bounds.southwest.latitude) - Projection.y(update.bounds.northeast.latitude);
        double fit = Math.min((view.getWidth() - 2 * update.padding) / (256 * dx), (view.getHeight() - 2 * update.padding) / (256 * dy));
        zoom = (float) Math.max(2, Math.min(21, Math.log(fit) / Math.log(2)));
    }

    // Moves at once: there is nothing to animate on the plain view.
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        View view = fragment.getView();
        return new Projection(target, zoom, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
    }

    /**
     * The real GoogleMap has no marker or polyline getters.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
