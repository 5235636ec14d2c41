package com.zennebex.intellitankdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennebex.intellitankdriver.Activity.Login;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.FCM.ApplicationCallback;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.StubBackend;

import java.io.File;
import java.net.URI;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the program as Android would under Robolectric: the launcher, the screens it starts, the main looper. */
public final class AppRun {
    private AppRun() {}

    /**
     * A stub backend with fresh seed data on the port that the app's URL string names. The previous one is
     * stopped, even when it was started from another Robolectric sandbox (so it is kept in the system properties).
     */
    public static StubBackend backend() {
        newProcess();
        // the phone's part: a device id, as Android hands every device one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f3c2a9e7b1d4c60");
        Runnable stop = (Runnable) System.getProperties().remove("stub.backend.stop");
        if (stop != null) stop.run();
        try {
            StubBackend b = StubBackend.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.URL)).getPort());
            System.getProperties().put("stub.backend.stop", (Runnable) b::stop);
            return b;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each test's Application stands for a new process, but the sandbox keeps the statics of the one before: its
     * lifecycle tracker and the local broadcast receivers of its screens. Forget them, as a new process would.
     */
    public static void newProcess() {
        try {
            Field instance = ApplicationCallback.class.getDeclaredField("instance");
            Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            local.setAccessible(true);
            local.set(null, null);
            if (instance.get(null) != null)
                RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks((ApplicationCallback) instance.get(null));
            instance.set(null, null);
            ApplicationCallback.init(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final String EMAIL = "jan.visser@example.com", PASSWORD = "Driver2024";

    /** Starts the program with a fresh backend and logs in as the seed driver from the entry screen; the Truck screen opens. */
    public static Truck login() {
        backend();
        Robolectric.buildActivity(Splash_screen.class).setup();
        idleFor(3000);
        next(Walkthrough_start.class).findViewById(R.id.acc).performClick();
        next(MainActivity.class).findViewById(R.id.login).performClick();
        Login login = next(Login.class);
        ((EditText) login.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        return next(Truck.class);
    }

    /** Logs in and goes on from the Truck screen without the truck's Wi-Fi ("manual delivery"): the main shell opens. */
    public static Map_Activity mainShell() {
        login().findViewById(R.id.manual_delivery).performClick();
        return next(Map_Activity.class);
    }

    /** Runs the main looper (Retrofit replies, posted work) until the condition holds or 15 s pass. */
    public static boolean waitUntil(BooleanSupplier done) {
        return waitUntil(done, 15000);
    }

    public static boolean waitUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Lets time pass on the main looper (delayed posts such as the splash's 3 s). */
    public static void idleFor(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The next activity the program started, created and resumed as Android would, or null. */
    public static Activity next() {
        Intent intent;
        do { // intents for other apps (web, dialler, share) are skipped
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) return null;
        } while (intent.getComponent() == null);
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the program to start an activity of the given class, and starts it. */
    public static <T extends Activity> T next(Class<T> cls) {
        Activity[] got = new Activity[1];
        if (!waitUntil(() -> { Activity a = next(); if (a != null && cls.isInstance(a)) got[0] = a; return got[0] != null; }))
            throw new AssertionError("no " + cls.getSimpleName() + " was started");
        return cls.cast(got[0]);
    }

    /** The first of the ids that the screen shows, or 0. */
    public static int firstClickable(Activity a, int... ids) {
        for (int id : ids) {
            View v = a.findViewById(id);
            if (v != null && v.isShown()) return id;
        }
        return 0;
    }

    /** Waits for the started screen to finish and hands its result to the screen that started it. */
    public static void returnTo(Activity caller, Activity callee) {
        if (!waitUntil(callee::isFinishing)) throw new AssertionError(callee.getClass().getSimpleName() + " did not finish");
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The driver's position, as the phone's GPS reports it. */
    public static void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Saves a PNG of the activity's window under target/screens. */
    public static File shot(Activity a, String name) {
        View v = a.getWindow().getDecorView();
        int w = v.getWidth() > 0 ? v.getWidth() : 1080, h = v.getHeight() > 0 ? v.getHeight() : 1920;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }
}
