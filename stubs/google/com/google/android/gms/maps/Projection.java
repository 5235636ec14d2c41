// Stand-in for Google Play services' Projection: Web Mercator pixels of 256 per tile, camera target at the view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double scale, centreX, centreY;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        // Uses 256 pixels per tile at zoom 0, where the real map uses 256 dp and so also scales by
        // display density.
        scale = 256 * Math.pow(2, zoom);
        centreX = x(target.longitude);
        centreY = y(target.latitude);
        this.width = width;
        this.height = height;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((x(location.longitude) - centreX) * scale + width / 2.0),
                (int) Math.round((y(location.latitude) - centreY) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = centreX + (point.x - width / 2.0) / scale, y = centreY + (point.y - height / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
