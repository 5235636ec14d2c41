/*
 * Walks the app's first start under Robolectric: it brings up the stub backend unless port 8085 is
 * already taken, launches the splash screen, lets the push token service run, then follows each
 * newly started activity. Each screen is saved as a numbered PNG, and the first known forward
 * button is pressed until MainActivity is reached or nothing is left to press. A backend started
 * by this test is stopped in the finally block.
 */
package com.zennebex.intellitankdriver;

import android.app.Activity;
import android.content.Intent;

import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.FCM.MyFirebaseInstanceIDService;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

/**
 * The program's start (README): the stub backend, then the launcher activity under Robolectric through
 * MyApplication, following the screens it opens; a PNG of each screen goes to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        // If the port can be bound, no backend is listening yet, so this test starts and later
        // stops its own.
        boolean ownBackend = portFree(8085);
        if (ownBackend) AppRun.backend();
        try {
            Activity screen = Robolectric.buildActivity(Splash_screen.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            show(screen, "1-splash");
            // the push host's part at first start: it hands the app a token
            Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
            // Gives the splash screen's delayed work 3 s to open the next screen.
            AppRun.idleFor(3000);
            int n = 2;
            while ((screen = AppRun.next()) != null) {
                show(screen, n++ + "-" + screen.getClass().getSimpleName());
                if (screen instanceof MainActivity) break;
                // firstClickable gives 0 when none of the listed buttons can be clicked, and the
                // walk then ends.
                int next = AppRun.firstClickable(screen, R.id.proceeed, R.id.exitingAccount, R.id.start_btn);
                if (next == 0) break;
                screen.findViewById(next).performClick();
                // A condition that is never true turns this into a plain 300 ms pause.
                AppRun.waitUntil(() -> false, 300);
            }
        } finally {
            // The property is removed in every case, but the stop runs only when this test started
            // the backend.
            Runnable stop = (Runnable) System.getProperties().remove("stub.backend.stop");
            if (ownBackend && stop != null) stop.run();
        }
    }

    private static void show(Activity screen, String name) {
        System.out.println("reached " + screen.getClass().getName() + "  (" + AppRun.shot(screen, name) + ")");
    }

    private static boolean portFree(int port) {
        // try-with-resources closes the probe socket, so the port is free again before the backend
        // binds it.
        try (ServerSocket s = new ServerSocket(port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
