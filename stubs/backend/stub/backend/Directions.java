// Stand-in for Google's Directions web service (GET /maps/api/directions/json?origin=lat,lng&destination=lat,lng):
// computes a driving route between the two points (north/south, east/west, north/south legs) with encoded
// polylines per step, distances and durations at town speed; "ZERO_RESULTS" when both points are equal.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stub.backend.Backend.obj;

final class Directions {
    /** Average driving speed in metres per second (40 km/h). */
    static final double SPEED = 40 / 3.6;

    private Directions() {
    }

    static JsonObject route(String origin, String destination) {
        double[] a = point(origin), b = point(destination);
        // geocoded_waypoints stays empty here, while Google's service lists one geocoder result
        // per waypoint.
        JsonObject out = obj("geocoded_waypoints", new JsonArray(), "routes", new JsonArray());
        // Only "lat,lng" strings are read, and anything else gives INVALID_REQUEST, whereas
        // Google's service also geocodes addresses and place names. Any key or travel mode
        // parameter is ignored, so the real key check and modes other than driving never happen
        // here.
        if (a == null || b == null) {
            out.addProperty("status", "INVALID_REQUEST");
            out.addProperty("error_message", "Invalid request. Missing or malformed 'origin' or 'destination' parameter.");
            return out;
        }
        if (meters(a[0], a[1], b[0], b[1]) < 1) {
            out.addProperty("status", "ZERO_RESULTS");
            return out;
        }
        double midLat = (a[0] + b[0]) / 2;
        // The path is three straight legs through two corners at the middle latitude, not a route
        // along roads as Google's service gives.
        double[][] corners = {a, {midLat, a[1]}, {midLat, b[1]}, b};
        JsonArray steps = new JsonArray();
        List<double[]> all = new ArrayList<>();
        all.add(a);
        double dist = 0, secs = 0;
        String last = null;
        for (int k = 0; k < 3; k++) {
            double[] p = corners[k], q = corners[k + 1];
            double m = meters(p[0], p[1], q[0], q[1]);
            if (m < 1) continue;
            int n = (int) Math.max(2, Math.min(20, m / 100));
            List<double[]> pts = new ArrayList<>();
            for (int j = 0; j <= n; j++) pts.add(new double[]{p[0] + (q[0] - p[0]) * j / n, p[1] + (q[1] - p[1]) * j / n});
            all.addAll(pts.subList(1, pts.size()));
            String dir = k == 1 ? (q[1] > p[1] ? "east" : "west") : (q[0] > p[0] ? "north" : "south");
            JsonObject step = obj("distance", measure(m, distanceText(m)), "duration", measure(m / SPEED, durationText(m / SPEED)),
                    "start_location", latLng(p), "end_location", latLng(q), "travel_mode", "DRIVING",
                    "html_instructions", (last == null ? "Head <b>" : "Turn toward the <b>") + dir + "</b>",
                    "polyline", obj("points", encode(pts)));
            if (last != null) step.addProperty("maneuver", turn(last, dir));
            steps.add(step);
            last = dir;
            dist += m;
            secs += m / SPEED;
        }
        JsonObject leg = obj("distance", measure(dist, distanceText(dist)), "duration", measure(secs, durationText(secs)),
                "start_address", a[0] + "," + a[1], "end_address", b[0] + "," + b[1],
                "start_location", latLng(a), "end_location", latLng(b), "steps", steps);
        JsonObject route = obj("summary", "Stub route", "legs", List.of(leg), "overview_polyline", obj("points", encode(all)),
                "bounds", obj("northeast", latLng(new double[]{Math.max(a[0], b[0]), Math.max(a[1], b[1])}),
                        "southwest", latLng(new double[]{Math.min(a[0], b[0]), Math.min(a[1], b[1])})),
                "warnings", new JsonArray(), "waypoint_order", new JsonArray(), "copyrights", "Stub data");
        out.getAsJsonArray("routes").add(route);
        out.addProperty("status", "OK");
        return out;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Google's encoded polyline format: 1e5-scaled deltas, zig-zag signed, 5-bit chunks + 63. */
    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long lat0 = 0, lng0 = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            chunk(lat - lat0, sb);
            chunk(lng - lng0, sb);
            lat0 = lat;
            lng0 = lng;
        }
        return sb.toString();
    }

    private static void chunk(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private static double[] point(String s) {
        try {
            String[] p = s.split(",");
            double[] v = {Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            return Math.abs(v[0]) <= 90 && Math.abs(v[1]) <= 180 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String turn(String from, String to) {
        List<String> ring = List.of("north", "east", "south", "west");
        return (ring.indexOf(to) - ring.indexOf(from) + 4) % 4 == 1 ? "turn-right" : "turn-left";
    }

    private static JsonObject latLng(double[] p) {
        return obj("lat", p[0], "lng", p[1]);
    }

    private static JsonObject measure(double value, String text) {
        return obj("text", text, "value", Math.round(value));
    }

    private static String distanceText(double m) {
        return m < 1000 ? Math.round(m) + " m" : String.format(java.util.Locale.ROOT, "%.1f km", m / 1000);
    }

    static String durationText(double seconds) {
        long min = Math.max(1, Math.round(seconds / 60)), h = min / 60, r = min % 60;
        String mins = r + (r == 1 ? " min" : " mins");
        return h == 0 ? mins : h + (h == 1 ? " hour" : " hours") + (r == 0 ? "" : " " + mins);
    }
}
