/*
 * Checks three reactions of the app to session answers from the backend. An ended session sends
 * the driver to the entry screen with a toast, an expired one is refreshed and the main shell
 * reopens, and a day without a truck returns to the Truck screen. Each case is caused from outside
 * the app: by a second login posted straight to the backend, by a changed seed file named through
 * the stub.seed property, or by waiting past the session lifetime.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zennebex.intellitankdriver.Activity.Login;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.function.Consumer;

/** Session answers on any request (Common_class.Callback_retro), each caused by the stub backend's own state. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void anEndedSessionSendsTheDriverToTheEntryScreenWithAMessage() throws Exception {
        Truck truck = AppRun.login();
        // the same driver logs in on a second phone
        post("auth/login", "email=" + AppRun.EMAIL + "&password=" + String.format("%040x",
                new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(AppRun.PASSWORD.getBytes(StandardCharsets.UTF_8))))
                + "&device_id=second-phone&app_type=driver&platform=android");
        // Any request from the first phone now meets the replaced session, so this click is what
        // triggers the logout.
        truck.findViewById(R.id.manual_delivery).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        assertEquals("You have been logged out because you logged in from another device.", ShadowToast.getTextOfLatestToast());

        // logged in again, then the server forgets every session
        main.findViewById(R.id.login).performClick();
        Login login = AppRun.next(Login.class);
        ((EditText) login.findViewById(R.id.email)).setText(AppRun.EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText(AppRun.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        truck = AppRun.next(Truck.class);
        AppRun.backend();
        truck.findViewById(R.id.manual_delivery).performClick();
        AppRun.next(MainActivity.class);
        assertEquals("You have been Logged out,Please login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheMainShellReopens() throws Exception {
        // A lifetime of 0.15 minutes is 9 seconds, so the 9.5-second sleep below leaves the token
        // expired by half a second.
        Truck truck = login(seed -> seed.addProperty("session_ttl_minutes", 0.15));
        Shared_Preferances prefs = new Shared_Preferances(RuntimeEnvironment.getApplication());
        String token = prefs.getvalue("token");
        Thread.sleep(9500);
        truck.findViewById(R.id.manual_delivery).performClick();
        // The first Map_Activity is the one opened by the click; the second is the shell reopened
        // after the refresh.
        AppRun.next(Map_Activity.class);
        Map_Activity map = AppRun.next(Map_Activity.class);
        assertNotEquals(token, prefs.getvalue("token"));
        // the new session is taken: the next delivery comes in
        assertTrue(AppRun.waitUntil(() -> ((TextView) map.findViewById(R.id.order_address)).getText().length() > 0));
    }

    @Test
    public void noTruckTodayOpensTheTruckScreen() throws Exception {
        // Moving the first truck's first assignment to a past date leaves the driver with no truck
        // for today.
        Truck truck = login(seed -> seed.getAsJsonArray("trucks").get(0).getAsJsonObject().getAsJsonArray("assignments")
                .get(0).getAsJsonObject().addProperty("date", "2020-01-01"));
        truck.findViewById(R.id.manual_delivery).performClick();
        Map_Activity map = AppRun.next(Map_Activity.class);
        AppRun.next(Truck.class);
        // The shell finishes itself when it sends the driver back to the Truck screen.
        assertTrue(map.isFinishing());
    }

    /** Logs in against a backend whose seed data was changed first. */
    private static Truck login(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = new Gson().fromJson(Files.readString(Paths.get("stubs/backend/seed.json")), JsonObject.class);
        change.accept(seed);
        // The changed seed goes to a temp file, and its path is published through the stub.seed
        // system property for the login below.
        File file = File.createTempFile("seed", ".json");
        Files.writeString(file.toPath(), seed.toString());
        System.setProperty("stub.seed", file.getPath());
        try {
            return AppRun.login();
        } finally {
            // Cleared in finally, so later logins read the default seed even when this one throws.
            System.clearProperty("stub.seed");
        }
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.URL) + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status; only 200 is accepted.
        assertEquals(200, c.getResponseCode());
    }
}
