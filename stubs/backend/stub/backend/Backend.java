// Stand-in for the app's REST backend: the state (drivers, devices, sessions, trucks, orders, alerts) loaded
// from seed.json and every path the app posts to, answered from that state. Times on the wire are UTC
// "yyyy-MM-dd HH:mm:ss"; passwords are the SHA-1 hex the app sends.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stub.backend.StubBackend.Fail;
import stub.backend.StubBackend.Req;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Backend {
    static final String NOT_FOUND = "Access Denied. Token not found", INVALID = "Access Denied. Invalid token.",
            OTHER_DEVICE = "You have been logged out because you logged in from another device.",
            BAD_PASSWORD = " Invalid password. Try again!", NO_TRUCKS = "No Trucks";
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> ACTIVE = Set.of("scheduled", "inprocess");

    static class Session {
        final String token, deviceId;
        final Integer driverId;
        final long expires;

        Session(String token, String deviceId, Integer driverId, long expires) {
            this.token = token;
            this.deviceId = deviceId;
            this.driverId = driverId;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final long ttlMillis;
    private final JsonObject pages;
    private final List<JsonObject> managers, drivers, invites, liquids, trucks, customers, orders, alerts;
    private final Map<String, JsonObject> devices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> ended = new HashMap<>(), otps = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<Integer, Integer> badges = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    Backend(JsonObject seed) {
        ttlMillis = (long) (seed.get("session_ttl_minutes").getAsDouble() * 60_000L);
        pages = seed.getAsJsonObject("pages");
        managers = list(seed, "managers");
        drivers = list(seed, "drivers");
        invites = list(seed, "invites");
        liquids = list(seed, "liquids");
        trucks = list(seed, "trucks");
        customers = list(seed, "customers");
        orders = list(seed, "orders");
        alerts = list(seed, "alerts");
        for (List<JsonObject> l : List.of(drivers, invites, trucks, customers, orders, alerts))
            for (JsonObject o : l) nextId = Math.max(nextId, maxId(o) + 1);
        LocalDate today = LocalDate.now();
        for (JsonObject o : orders) {
            o.addProperty("from_time", utc(today, s(o, "from")));
            o.addProperty("to_time", utc(today, s(o, "to")));
            o.addProperty("process_date", o.get("from_time").getAsString().substring(0, 10));
            o.remove("from");
            o.remove("to");
            for (JsonObject a : list(o, "assets")) a.addProperty("order_id", i(o, "order_id"));
        }
        for (JsonObject a : alerts) {
            a.addProperty("created_at", LocalDateTime.now(ZoneOffset.UTC).minusMinutes(a.get("minutes_ago").getAsLong()).format(UTC));
            a.remove("minutes_ago");
            JsonObject o = a.has("order_id") ? find(orders, "order_id", i(a, "order_id")) : null;
            a.addProperty("notification_data", notificationData(a, o).toString());
            if (i(a, "status") == 0) forDriversOf(i(a, "truck_id"), d -> badges.merge(d, 1, Integer::sum));
        }
        for (JsonObject t : trucks) images.put("truck-" + i(t, "truck_id") + ".png", truckPng());
    }

    JsonElement call(String path, Req r) {
        switch (path) {
            case "device/register": return register(r);
            case "auth/login": return login(r);
            case "auth/logout": return logout(r);
            case "auth/update/token": return updateToken(r);
            case "auth/forgot/password": return forgotPassword(r);
            case "auth/change/password": return changePassword(r);
            case "app/verify/invite": return verifyInvite(r);
            case "app/request/otp": return requestOtp(r);
            case "app/verify/otp": return verifyOtp(r);
            case "app/confirm/driver": return confirmDriver(r);
            case "app/driver/detail": return driverDetail(r);
            case "app/update/profile": return updateProfile(r);
            case "app/update/profile/image": return updateProfileImage(r);
            case "app/driver/remove": return removeDriver(r);
            case "app/about-terms-policy": return page(r);
            case "app/todays/truck": return todaysTruck(r);
            case "app/update/tank": return updateTank(r);
            case "app/dropdowns": return dropdowns(r);
            case "operators/customer/new": return newCustomer(r);
            case "app/delivery/list": return deliveryList(r);
            case "app/order/order-details": return orderDetails(r);
            case "app/update/order/status": return orderStatus(r);
            case "app/asset/update": return assetUpdate(r);
            case "app/order/asset/new": return newAssets(r);
            case "app/order/availability/timing": return timing(r);
            case "app/place/order": return placeOrder(r);
            case "app/alert/list": return alertList(r);
            case "app/alert/read/update": return alertRead(r);
            case "app/alert/all/update": return alertBadge(r);
            default: throw new Fail(404, "Unknown path " + path);
        }
    }

    // ---- devices, sessions, passwords

    private JsonElement register(Req r) {
        String dev = r.need("device_id");
        JsonObject d = devices.computeIfAbsent(dev, k -> new JsonObject());
        for (String k : List.of("app_type", "platform", "app_version", "device_name", "push_token"))
            if (r.get(k) != null) d.addProperty(k, r.get(k));
        return obj("access_token", open(dev, null).token, "token_type", "Bearer");
    }

    private JsonElement login(Req r) {
        JsonObject d = find(drivers, o -> s(o, "email").equalsIgnoreCase(r.need("email")));
        if (d == null || !s(d, "password_sha1").equalsIgnoreCase(r.need("password")))
            throw new Fail(401, "The e-mail address or password is incorrect.");
        String dev = r.need("device_id");
        int id = i(d, "id");
        end(s -> (s.driverId != null && s.driverId == id) || s.deviceId.equals(dev), s -> s.deviceId.equals(dev) ? INVALID : OTHER_DEVICE);
        if (r.get("push_token") != null) devices.computeIfAbsent(dev, k -> new JsonObject()).addProperty("push_token", r.get("push_token"));
        JsonObject user = obj("id", id, "first_name", s(d, "first_name"), "last_name", s(d, "last_name"), "email", s(d, "email"), "user_type", "driver", "role_id", 3);
        JsonObject data = obj("access_token", open(dev, id).token, "token_type", "Bearer", "expires_in", ttlMillis / 1000);
        data.add("user", user);
        return data;
    }

    private JsonElement logout(Req r) {
        Session s = session(r);
        end(x -> x == s, x -> INVALID);
        return msg("Logged out successfully");
    }

    private JsonElement updateToken(Req r) {
        if (r.get("access_token") == null) {
            devices.computeIfAbsent(r.need("device_id"), k -> new JsonObject()).addProperty("push_token", r.need("push_token"));
            return msg("success");
        }
        String old = r.get("access_token");
        if (ended.containsKey(old)) throw new Fail(401, ended.get(old));
        Session s = sessions.remove(old);
        if (s == null) throw new Fail(401, INVALID);
        ended.put(old, INVALID);
        return obj("access_token", open(s.deviceId, s.driverId).token, "token_type", "Bearer", "expires_in", ttlMillis / 1000);
    }

    private JsonElement forgotPassword(Req r) {
        JsonObject d = find(drivers, o -> s(o, "email").equalsIgnoreCase(r.need("email")));
        if (d == null) throw new Fail(404, "We can't find a driver with that e-mail address.");
        StringBuilder pw = new StringBuilder();
        while (pw.length() < 10) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        d.addProperty("password_sha1", sha1(pw.toString()));
        System.out.println("[mail to " + s(d, "email") + "] Your new driver app password is: " + pw);
        return msg("A new password has been sent to your e-mail address.");
    }

    private JsonElement changePassword(Req r) {
        JsonObject d = me(r);
        if (!s(d, "password_sha1").equalsIgnoreCase(r.need("old_password"))) throw new Fail(400, BAD_PASSWORD);
        d.addProperty("password_sha1", r.need("new_password").toLowerCase());
        return msg("Password changed successfully");
    }

    private Session open(String dev, Integer driver) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte x : b) t.append(String.format("%02x", x));
        Session s = new Session(t.toString(), dev, driver, System.currentTimeMillis() + ttlMillis);
        sessions.put(s.token, s);
        return s;
    }

    private void end(Predicate<Session> which, java.util.function.Function<Session, String> why) {
        sessions.values().removeIf(s -> {
            if (!which.test(s)) return false;
            ended.put(s.token, why.apply(s));
            return true;
        });
    }

    private Session session(Req r) {
        if (r.token == null || r.token.isEmpty()) throw new Fail(401, NOT_FOUND);
        if (ended.containsKey(r.token)) throw new Fail(401, ended.get(r.token));
        Session s = sessions.get(r.token);
        if (s == null) throw new Fail(401, INVALID);
        if (s.expires < System.currentTimeMillis()) throw new Fail(401, NOT_FOUND);
        return s;
    }

    private JsonObject me(Req r) {
        Session s = session(r);
        JsonObject d = s.driverId == null ? null : find(drivers, "id", s.driverId);
        if (d == null) throw new Fail(401, INVALID);
        return d;
    }

    // ---- sign-up

    private JsonObject invite(Req r) {
        JsonObject v = find(invites, o -> s(o, "invite_code").equalsIgnoreCase(r.need("invite_code")));
        if (v == null) throw new Fail(200, "Invalid invitation code.");
        return v;
    }

    private JsonElement verifyInvite(Req r) {
        JsonObject v = invite(r);
        JsonObject d = new JsonObject();
        for (String k : List.of("user_id", "first_name", "last_name", "phone_prefix", "phone_no", "email", "license_no", "membership_id"))
            d.add(k, v.get(k));
        return d;
    }

    private JsonElement requestOtp(Req r) {
        JsonObject v = invite(r);
        if (i(v, "user_id") != Integer.parseInt(r.need("user_id"))) throw new Fail(400, "Invalid user.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(r.need("user_id"), code);
        System.out.println("[SMS to +" + r.need("phone_prefix") + " " + r.need("phone_no") + "] Your driver app verification code is " + code);
        return msg("OTP sent");
    }

    private JsonElement verifyOtp(Req r) {
        String user = r.need("user_id");
        if (!r.need("otp_code").equals(otps.get(user))) throw new Fail(400, "The verification code is incorrect.");
        otps.remove(user);
        verified.add(user);
        return obj("message", "OTP verified", "user_id", Integer.parseInt(user));
    }

    private JsonElement confirmDriver(Req r) {
        JsonObject v = invite(r);
        String user = r.need("user_id");
        if (i(v, "user_id") != Integer.parseInt(user) || !verified.contains(user)) throw new Fail(400, "Phone number not verified.");
        String email = r.need("email");
        if (find(drivers, o -> s(o, "email").equalsIgnoreCase(email)) != null) throw new Fail(400, "The e-mail address is already taken.");
        JsonObject d = obj("id", i(v, "user_id"), "email", email, "password_sha1", r.need("password").toLowerCase(),
                "first_name", r.need("first_name"), "last_name", r.need("last_name"), "phone_prefix", r.need("phone_prefix"),
                "phone_no", r.need("phone_no"), "license_no", r.get("license_no"), "membership_id", r.get("membership_id"),
                "manager_id", i(v, "manager_id"), "image", "");
        drivers.add(d);
        invites.remove(v);
        verified.remove(user);
        return obj("message", "Registration successful", "driver_id", i(d, "id"));
    }

    // ---- driver

    private JsonElement driverDetail(Req r) {
        JsonObject d = me(r), m = find(managers, "id", i(d, "manager_id"));
        return obj("driver_id", i(d, "id"), "id", i(d, "id"), "email", s(d, "email"), "first_name", s(d, "first_name"),
                "last_name", s(d, "last_name"), "phone_prefix", s(d, "phone_prefix"), "phone_no", s(d, "phone_no"),
                "license_no", s(d, "license_no"), "membership_id", s(d, "membership_id"),
                "image", s(d, "image").isEmpty() ? "" : r.base + "images/" + s(d, "image"),
                "manager_name", m == null ? "" : s(m, "name"), "manager_phone_prefix", m == null ? "" : s(m, "phone_prefix"),
                "manager_phone_no", m == null ? "" : s(m, "phone_no"));
    }

    private JsonElement updateProfile(Req r) {
        JsonObject d = me(r);
        if (r.get("driver_id") != null && Integer.parseInt(r.get("driver_id")) != i(d, "id")) throw new Fail(403, "Access Denied.");
        String email = r.need("email");
        if (find(drivers, o -> o != d && s(o, "email").equalsIgnoreCase(email)) != null) throw new Fail(400, "The e-mail address is already taken.");
        d.addProperty("email", email);
        d.addProperty("first_name", r.need("first_name"));
        d.addProperty("last_name", r.need("last_name"));
        d.addProperty("phone_no", r.need("phone_no"));
        d.addProperty("phone_prefix", r.need("phone_ext").replace("+", "").trim());
        if (r.get("license_no") != null) d.addProperty("license_no", r.get("license_no"));
        return msg("Profile updated successfully");
    }

    private JsonElement updateProfileImage(Req r) {
        JsonObject d = me(r);
        if (r.files.isEmpty()) throw new Fail(400, "The image field is required.");
        String name = "driver-" + i(d, "id") + "-" + nextId++ + ".jpg";
        images.put(name, r.files.values().iterator().next());
        d.addProperty("image", name);
        return obj("message", "success", "image", r.base + "images/" + name);
    }

    private JsonElement removeDriver(Req r) {
        JsonObject d = me(r);
        if (Integer.parseInt(r.need("id")) != i(d, "id")) throw new Fail(403, "Access Denied.");
        drivers.remove(d);
        end(s -> s.driverId != null && s.driverId == i(d, "id"), s -> INVALID);
        return msg("Account removed");
    }

    private JsonElement page(Req r) {
        me(r);
        JsonObject p = pages.getAsJsonObject(r.need("id"));
        if (p == null) throw new Fail(404, "Page not found");
        return obj("id", Integer.parseInt(r.need("id")), "title", s(p, "title"), "description", s(p, "description"));
    }

    // ---- trucks, liquids, customers

    private JsonObject truck(Req r) {
        JsonObject t = find(trucks, "truck_id", Integer.parseInt(r.need("truck_id")));
        if (t == null) throw new Fail(404, "Truck not found");
        return t;
    }

    private JsonElement todaysTruck(Req r) {
        int id = i(me(r), "id");
        String date = r.get("today_date") != null ? r.get("today_date") : LocalDate.now(ZoneOffset.UTC).toString();
        JsonObject t = find(trucks, x -> list(x, "assignments").stream()
                .anyMatch(a -> i(a, "driver_id") == id && (s(a, "date").equals("*") || s(a, "date").equals(date))));
        if (t == null) throw new Fail(404, NO_TRUCKS);
        JsonObject o = new JsonObject();
        for (String k : List.of("truck_id", "truck_name", "license_plate", "box_id", "box_no", "box_status", "ssid", "password",
                "driver_lic_type", "avg_filling_time", "avg_filling_unit")) o.add(k, t.get(k));
        o.add("wifiName", t.get("ssid"));
        o.addProperty("truck_image", r.base + "images/truck-" + i(t, "truck_id") + ".png");
        JsonArray tanks = new JsonArray();
        for (JsonObject k : list(t, "tanks")) {
            JsonObject x = k.deepCopy(), l = find(liquids, "id", i(k, "liquid_id"));
            x.addProperty("tank_status", String.valueOf(percent(k)));
            x.add("liquid_name", l.get("liquid_name"));
            x.add("liquid_type", l.get("liquid_type"));
            x.add("unit_symbol", l.get("unit_symbol"));
            tanks.add(x);
        }
        o.add("tanks", tanks);
        o.add("meters", t.get("meters").deepCopy());
        return o;
    }

    private JsonElement updateTank(Req r) {
        me(r);
        JsonObject t = truck(r);
        JsonArray items = JsonParser.parseString(r.need("tank_details")).getAsJsonArray();
        Map<JsonObject, Double> add = new LinkedHashMap<>();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject(), k = tank(t, i(it, "tank_id"));
            double a = Double.parseDouble(s(it, "add_capacity"));
            if (a < 0 || d(k, "rem_status") + a > d(k, "capacity")) throw new Fail(400, "The amount for " + s(k, "tank_name") + " exceeds its free capacity.");
            add.put(k, a);
        }
        add.forEach((k, a) -> k.addProperty("rem_status", d(k, "rem_status") + a));
        return msg("Tanks updated successfully");
    }

    private JsonElement dropdowns(Req r) {
        me(r);
        JsonArray out = new JsonArray();
        if ("customer".equals(r.get("type"))) {
            for (JsonObject c : customers) {
                boolean company = "company".equals(s(c, "create_type"));
                out.add(obj("user_id", i(c, "user_id"), "user_name", s(c, "first_name"), "company_name", company ? s(c, "company_name") : "",
                        "user_type", company ? "Company user" : "Individual user", "address", s(c, "address"),
                        "latitude", s(c, "latitude"), "longitude", s(c, "longitude")));
            }
        } else if ("liquids".equals(r.get("type"))) {
            Set<Integer> ids = new HashSet<>();
            if (r.get("truck_id") != null) for (JsonObject k : list(truck(r), "tanks")) ids.add(i(k, "liquid_id"));
            for (JsonObject l : liquids) if (ids.isEmpty() || ids.contains(i(l, "id"))) out.add(l.deepCopy());
        } else throw new Fail(400, "Unknown dropdown type");
        return out;
    }

    private JsonElement newCustomer(Req r) {
        me(r);
        String email = r.need("email");
        if (find(customers, o -> s(o, "email").equalsIgnoreCase(email)) != null) throw new Fail(400, "The e-mail address is already taken.");
        JsonObject c = obj("user_id", nextId++, "first_name", r.need("first_name"), "email", email, "phone_prefix", r.get("phone_prefix"),
                "phone_no", r.get("phone_no"), "country_code", r.get("country_code"), "create_type", r.get("create_type"),
                "company_name", r.get("company_name"), "company_email", r.get("company_email"),
                "company_phone_prefix", r.get("company_phone_prefix"), "company_phone_no", r.get("company_phone_no"),
                "company_country_code", r.get("company_country_code"), "address", r.get("address") == null ? "" : r.get("address"),
                "latitude", r.get("latitude") == null ? "0.0" : r.get("latitude"), "longitude", r.get("longitude") == null ? "0.0" : r.get("longitude"));
        customers.add(c);
        return obj("message", "success", "customer_id", i(c, "user_id"));
    }

    // ---- orders

    private JsonObject order(Req r) {
        String id = r.need("order_id");
        JsonObject o = id.matches("\\d+") ? find(orders, "order_id", Integer.parseInt(id)) : null;
        if (o == null) throw new Fail(404, "Order not found");
        return o;
    }

    private JsonElement deliveryList(Req r) {
        me(r);
        int truck = i(truck(r), "truck_id");
        Set<String> wanted = Map.of("1", ACTIVE, "2", Set.of("cancelled", "uncompleted"), "3", Set.of("completed")).get(r.need("status"));
        if (wanted == null) throw new Fail(400, "Unknown status");
        String from = r.need("today_date_from"), to = r.need("today_date_to");
        JsonArray list = new JsonArray(), ids = new JsonArray();
        orders.stream().filter(o -> i(o, "truck_id") == truck && wanted.contains(s(o, "order_status"))
                        && s(o, "from_time").compareTo(from) >= 0 && s(o, "from_time").compareTo(to) <= 0)
                .sorted(Comparator.comparing(o -> s(o, "from_time"))).forEach(o -> {
                    list.add(delivery(o));
                    ids.add(i(o, "order_id"));
                });
        JsonObject data = new JsonObject();
        data.add("last_sync_id", ids);
        data.add("delivery_details", list);
        return data;
    }

    private JsonObject delivery(JsonObject o) {
        JsonObject c = find(customers, "user_id", i(o, "customer_id"));
        JsonArray assets = new JsonArray();
        List<String> requested = new ArrayList<>(), filled = new ArrayList<>();
        for (JsonObject a : list(o, "assets")) {
            assets.add(asset(a));
            JsonObject l = find(liquids, "id", i(a, "liquid_id"));
            requested.add(num(d(a, "requested_units")) + " " + s(l, "unit_symbol") + " " + s(l, "liquid_name"));
            if (d(a, "filled_units") > 0) filled.add(num(d(a, "filled_units")) + " " + s(l, "unit_symbol") + " " + s(l, "liquid_name"));
        }
        JsonObject x = obj("order_id", i(o, "order_id"), "process_date", s(o, "process_date"), "from_time", s(o, "from_time"),
                "to_time", s(o, "to_time"), "liquid_name", String.join(", ", requested),
                "filled_liquid_name", filled.isEmpty() ? null : String.join(", ", filled), "comments", s(o, "comments"),
                "full_address", s(o, "address"), "customer_name", s(c, "first_name"),
                "company_name", "company".equals(s(c, "create_type")) ? s(c, "company_name") : "",
                "latitude", s(o, "latitude"), "longitude", s(o, "longitude"), "ins_flag", "0", "order_status", s(o, "order_status"),
                "asset_count", assets.size(), "reason", o.has("reason") ? s(o, "reason") : null);
        x.add("asset_details", assets);
        return x;
    }

    private JsonObject asset(JsonObject a) {
        JsonObject l = find(liquids, "id", i(a, "liquid_id"));
        return obj("asset_id", i(a, "asset_id"), "id", i(a, "asset_id"), "order_id", i(a, "order_id"), "liquid_id", i(a, "liquid_id"),
                "liquid_name", s(l, "liquid_name"), "liquid_type", s(l, "liquid_type"), "unit_symbol", s(l, "unit_symbol"),
                "requested_units", d(a, "requested_units"), "requested_price", d(a, "requested_price"),
                "filled_units", d(a, "filled_units"), "asset_status", s(a, "asset_status"), "comments", s(a, "comments"));
    }

    private JsonElement orderDetails(Req r) {
        me(r);
        JsonObject o = order(r), c = find(customers, "user_id", i(o, "customer_id")), x = delivery(o);
        JsonObject d = obj("order_id", i(o, "order_id"), "status", s(o, "order_status"),
                "customer_company", "company".equals(s(c, "create_type")) ? s(c, "company_name") : "",
                "customer_name", s(c, "first_name"), "customer_phone", "+" + s(c, "phone_prefix") + s(c, "phone_no"),
                "address", s(o, "address"), "from_time", s(o, "from_time"), "to_time", s(o, "to_time"),
                "assets", s(x, "liquid_name"), "latitude", s(o, "latitude"), "longitude", s(o, "longitude"));
        d.addProperty("image", s(o, "image"));
        d.add("asset_details", x.get("asset_details"));
        return d;
    }

    private JsonElement orderStatus(Req r) {
        me(r);
        JsonObject o = order(r);
        String status = r.need("status"), now = LocalDateTime.now(ZoneOffset.UTC).format(UTC);
        if (!Set.of("inprocess", "deleted", "cancelled", "uncompleted", "completed").contains(status)) throw new Fail(400, "Invalid status");
        if ("deleted".equals(s(o, "order_status")) && !status.equals("deleted")) throw new Fail(400, "The order has been deleted.");
        o.addProperty("order_status", status);
        for (String k : List.of("invoice_flag", "reason", "del_lat", "del_long", "del_address"))
            if (r.get(k) != null) o.addProperty(k, r.get(k));
        if (status.equals("inprocess") && !o.has("act_start_time")) o.addProperty("act_start_time", now);
        if (Set.of("cancelled", "uncompleted", "completed").contains(status)) {
            o.addProperty("act_end_time", now);
            for (JsonObject a : list(o, "assets")) if (s(a, "asset_status").equals("scheduled")) a.addProperty("asset_status", "uncompleted");
        }
        if (r.files.get("image") != null) {
            String name = "order-" + i(o, "order_id") + "-" + nextId++ + ".jpg";
            images.put(name, r.files.get("image"));
            o.addProperty("image", r.base + "images/" + name);
        }
        return obj("message", "Updated successfully", "order_id", i(o, "order_id"), "order_status", status);
    }

    private JsonElement assetUpdate(Req r) {
        JsonObject me = me(r), o = order(r);
        for (JsonElement e : JsonParser.parseString(r.need("asset_det")).getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            JsonObject a = find(list(o, "assets"), "asset_id", Integer.parseInt(s(it, "asset_id")));
            if (a == null) throw new Fail(404, "Asset not found");
            JsonObject t = find(trucks, "truck_id", it.has("truck_id") ? Integer.parseInt(s(it, "truck_id")) : i(o, "truck_id"));
            JsonObject k = tank(t, Integer.parseInt(s(it, "tank_id")));
            double filled = Double.parseDouble(s(it, "filled_units"));
            JsonObject before = a.has("tank_id") && d(a, "filled_units") > 0 ? tank(t, i(a, "tank_id")) : null;
            if (filled < 0 || filled > d(k, "rem_status") + (before == k ? d(a, "filled_units") : 0))
                throw new Fail(400, "Not enough liquid left in " + s(k, "tank_name") + ".");
            if (before != null) before.addProperty("rem_status", d(before, "rem_status") + d(a, "filled_units"));
            boolean wasAbove = percent(k) >= d(k, "critical_level");
            k.addProperty("rem_status", d(k, "rem_status") - filled);
            a.addProperty("filled_units", filled);
            a.addProperty("tank_id", i(k, "id"));
            a.addProperty("asset_status", it.has("asset_status") ? s(it, "asset_status") : "completed");
            a.addProperty("driver_id", i(me, "id"));
            if (wasAbove && percent(k) < d(k, "critical_level")) {
                JsonObject l = find(liquids, "id", i(k, "liquid_id"));
                addAlert(i(t, "truck_id"), null, "critical_level", "Critical level",
                        s(k, "tank_name") + " (" + s(l, "liquid_name") + ") is below its critical level");
            }
        }
        return msg("success");
    }

    private JsonElement newAssets(Req r) {
        me(r);
        JsonObject o = order(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.need("asset_details")).getAsJsonArray()) {
            JsonObject a = newAsset(o, e.getAsJsonObject());
            out.add(asset(a));
        }
        JsonObject d = obj("message", "success", "order_id", i(o, "order_id"));
        d.add("asset_details", out);
        return d;
    }

    private JsonObject newAsset(JsonObject o, JsonObject it) {
        int liquid = Integer.parseInt(s(it, "liquid_id"));
        if (find(liquids, "id", liquid) == null) throw new Fail(400, "Unknown liquid");
        JsonObject a = obj("asset_id", nextId++, "order_id", i(o, "order_id"), "liquid_id", liquid,
                "requested_units", Double.parseDouble(s(it, "amount")), "requested_price", 0.0, "filled_units", 0.0,
                "asset_status", "scheduled", "comments", it.has("comment") ? s(it, "comment") : it.has("comments") ? s(it, "comments") : "");
        o.getAsJsonArray("assets").add(a);
        return a;
    }

    private JsonElement timing(Req r) {
        me(r);
        JsonObject t = truck(r);
        LocalDateTime from = LocalDateTime.parse(r.need("utc_from_time"), UTC), to = LocalDateTime.parse(r.need("utc_to_time"), UTC);
        double lat = Double.parseDouble(r.need("lat")), lng = Double.parseDouble(r.need("lng"));
        long fill = fillMinutes(t, Double.parseDouble(r.need("total_gal")));
        JsonArray slots = new JsonArray();
        LocalDateTime start = from;
        double[] at = {d(t, "depot_lat"), d(t, "depot_lng")};
        List<JsonObject> busy = new ArrayList<>();
        for (JsonObject o : orders)
            if (i(o, "truck_id") == i(t, "truck_id") && ACTIVE.contains(s(o, "order_status")) && time(o, "to_time").isAfter(from) && time(o, "from_time").isBefore(to))
                busy.add(o);
        busy.sort(Comparator.comparing(o -> s(o, "from_time")));
        busy.add(null);
        for (JsonObject o : busy) {
            LocalDateTime end = o == null ? to : time(o, "from_time");
            long eta = Math.round(Directions.meters(at[0], at[1], lat, lng) / Directions.SPEED / 60);
            LocalDateTime first = start.plusMinutes(eta);
            if (!first.plusMinutes(fill).isAfter(end))
                slots.add(obj("start_time", first.format(UTC), "end_time", end.format(UTC), "filling_time", hms(fill), "eta_time", hms(eta)));
            if (o != null) {
                if (time(o, "to_time").isAfter(start)) start = time(o, "to_time");
                at = new double[]{d(o, "latitude"), d(o, "longitude")};
            }
        }
        return slots;
    }

    private JsonElement placeOrder(Req r) {
        me(r);
        JsonObject t = truck(r), c = find(customers, "user_id", Integer.parseInt(r.need("customer_id")));
        if (c == null) throw new Fail(404, "Customer not found");
        JsonArray items = JsonParser.parseString(r.need("asset_details")).getAsJsonArray();
        if (items.size() == 0) throw new Fail(400, "The order has no assets.");
        double total = 0;
        for (JsonElement e : items) total += Double.parseDouble(s(e.getAsJsonObject(), "amount"));
        LocalDateTime from = LocalDateTime.parse(r.need("from_time"), UTC), to = LocalDateTime.parse(r.need("to_time"), UTC);
        if (!to.isAfter(from)) to = from.plusMinutes(fillMinutes(t, total));
        if ("1".equals(r.get("delivery_flag"))) {
            LocalDateTime f = from, e = to;
            if (find(orders, o -> i(o, "truck_id") == i(t, "truck_id") && ACTIVE.contains(s(o, "order_status"))
                    && time(o, "from_time").isBefore(e) && time(o, "to_time").isAfter(f)) != null)
                throw new Fail(400, "The truck is not available at the chosen time.");
        }
        String lat = r.get("latitude"), lng = r.get("longitude");
        boolean noPos = lat == null || lng == null || Double.parseDouble(lat) == 0 && Double.parseDouble(lng) == 0;
        JsonObject o = obj("order_id", nextId++, "customer_id", i(c, "user_id"), "truck_id", i(t, "truck_id"),
                "from_time", from.format(UTC), "to_time", to.format(UTC), "process_date", from.toLocalDate().toString(),
                "address", r.get("address") != null && !r.get("address").isEmpty() ? r.get("address") : s(c, "address"),
                "latitude", noPos ? s(c, "latitude") : lat, "longitude", noPos ? s(c, "longitude") : lng,
                "delivery_flag", r.need("delivery_flag"), "order_status", "scheduled", "comments", "");
        for (String k : List.of("city", "county", "state", "country", "postal_code", "time_zone", "eta", "filling_time", "process_time"))
            if (r.get(k) != null) o.addProperty(k, r.get(k).trim());
        o.add("assets", new JsonArray());
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(asset(newAsset(o, e.getAsJsonObject())));
        orders.add(o);
        JsonObject d = obj("message", "Order placed successfully", "order_id", i(o, "order_id"));
        d.add("asset_details", out);
        return d;
    }

    private long fillMinutes(JsonObject t, double units) {
        return i(t, "avg_filling_time") + (long) Math.ceil(units / d(t, "fill_rate_per_min"));
    }

    // ---- alerts

    private JsonElement alertList(Req r) {
        JsonObject me = me(r);
        int truck = i(truck(r), "truck_id");
        JsonArray list = new JsonArray();
        alerts.stream().filter(a -> i(a, "truck_id") == truck).sorted(Comparator.comparing((JsonObject a) -> s(a, "created_at")).reversed())
                .forEach(a -> list.add(a.deepCopy()));
        JsonObject d = obj("current_page", 1, "total", list.size(), "badge_count", badges.getOrDefault(i(me, "id"), 0));
        d.add("data", list);
        return d;
    }

    private JsonElement alertRead(Req r) {
        me(r);
        JsonObject a = find(alerts, "id", Integer.parseInt(r.need("nty_id")));
        if (a == null) throw new Fail(404, "Alert not found");
        a.addProperty("status", 1);
        return msg("success");
    }

    private JsonElement alertBadge(Req r) {
        badges.put(i(me(r), "id"), 0);
        return obj("message", "success", "badge_count", 0);
    }

    private void addAlert(int truck, Integer order, String type, String title, String body) {
        JsonObject a = obj("id", nextId++, "truck_id", truck, "order_id", order, "notification_type", type, "status", 0,
                "title", title, "body", body, "created_at", LocalDateTime.now(ZoneOffset.UTC).format(UTC));
        a.addProperty("notification_data", notificationData(a, order == null ? null : find(orders, "order_id", order)).toString());
        alerts.add(a);
        forDriversOf(truck, d -> badges.merge(d, 1, Integer::sum));
    }

    private JsonObject notificationData(JsonObject a, JsonObject order) {
        JsonObject n = obj("type", s(a, "notification_type"), "title", s(a, "title"), "body", s(a, "body"));
        if (order != null) {
            n.addProperty("orderTime", s(order, "from_time"));
            n.addProperty("customerName", s(find(customers, "user_id", i(order, "customer_id")), "first_name"));
        }
        return n;
    }

    private void forDriversOf(int truck, java.util.function.IntConsumer f) {
        for (JsonObject a : list(find(trucks, "truck_id", truck), "assignments")) f.accept(i(a, "driver_id"));
    }

    // ---- helpers

    private static JsonObject tank(JsonObject truck, int id) {
        JsonObject k = truck == null ? null : find(list(truck, "tanks"), "id", id);
        if (k == null) throw new Fail(404, "Tank not found");
        return k;
    }

    private static long percent(JsonObject tank) {
        return Math.round(d(tank, "rem_status") / d(tank, "capacity") * 100);
    }

    private static String utc(LocalDate day, String hhmm) {
        return day.atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(UTC);
    }

    private static LocalDateTime time(JsonObject o, String k) {
        return LocalDateTime.parse(s(o, k), UTC);
    }

    private static String hms(long minutes) {
        return String.format("%02d:%02d:00", minutes / 60, minutes % 60);
    }

    private static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] truckPng() {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(160, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1F5F8B));
        g.fillRect(0, 0, 160, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject msg(String m) {
        return obj("message", m);
    }

    private static final Gson GSON = new Gson();

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    private static int maxId(JsonObject o) {
        int m = 0;
        for (String k : List.of("id", "user_id", "truck_id", "order_id")) if (o.has(k) && !o.get(k).isJsonNull()) m = Math.max(m, o.get(k).getAsInt());
        for (JsonObject a : list(o, "assets")) m = Math.max(m, i(a, "asset_id"));
        return m;
    }

    private static JsonObject find(List<JsonObject> l, String k, int v) {
        return find(l, o -> o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsInt() == v);
    }

    private static JsonObject find(List<JsonObject> l, Predicate<JsonObject> p) {
        for (JsonObject o : l) if (p.test(o)) return o;
        return null;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static double d(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }
}
