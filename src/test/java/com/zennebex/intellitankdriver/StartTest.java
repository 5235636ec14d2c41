/*
 * Starts the app from Splash_screen, once as a fresh install and once as a logged-in driver. On
 * the first launch the country table in DataBaseHelper is filled, and after the splash delay the
 * walkthrough leads to the entry screen; with the logged preference set, the splash opens the main
 * shell instead.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_finish;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_start;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the launcher fills the country table, then routes by the logged pref. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartFillsCountriesAndWalksThroughToTheEntryScreen() {
        Robolectric.buildActivity(Splash_screen.class).setup();
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // The table holds more than 200 countries; lookups by part of a name and by a dialling
        // code return rows whose phone code keeps a leading space.
        assertTrue(db.getCountries("all").size() > 200);
        assertEquals(" +44", db.getCountries("United K").get(0).getPhoneCode());
        assertEquals("us", db.getCountries("1").get(0).getCountryCode());

        // 3 seconds of looper time cover the splash delay before the walkthrough opens.
        AppRun.idleFor(3000);
        Activity start = AppRun.next(Walkthrough_start.class);
        start.findViewById(R.id.start_btn).performClick();
        Activity steps = AppRun.next(Walkthrough_steps.class);
        steps.findViewById(R.id.proceeed).performClick();
        Activity finish = AppRun.next(Walkthrough_finish.class);
        finish.findViewById(R.id.exitingAccount).performClick();
        MainActivity main = AppRun.next(MainActivity.class);
        assertTrue(main.findViewById(R.id.login).isShown() && main.findViewById(R.id.signup).isShown());
    }

    @Test
    public void loggedInStartOpensTheMainShell() {
        AppRun.backend();
        // Saves the logged preference, with the key as its own value, before the splash reads it.
        new Shared_Preferances(RuntimeEnvironment.getApplication()).save(Shared_Preferances.logged, Shared_Preferances.logged);
        Robolectric.buildActivity(Splash_screen.class).setup();
        AppRun.idleFor(3000);
        AppRun.next(Map_Activity.class);
    }
}
