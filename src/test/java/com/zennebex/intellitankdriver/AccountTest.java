/*
 * Drives the driver app's account screens in Robolectric against the backend AppRun sets up. It
 * moves between screens with button clicks and AppRun.next, which hands back the activity the last
 * action opened, or null when there is none. Results are checked three ways: in the
 * SharedPreferences file the app saves its session to, in the latest toast, and in the views of
 * the screen reached. The sign-up test copies System.out into a buffer so the one-time code that
 * the backend prints as an SMS line can be read and typed into the verification screen. All tests
 * but the first begin from start().
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Activity.Forgot_password.Forgot_password;
import com.zennebex.intellitankdriver.Activity.Login;
import com.zennebex.intellitankdriver.Activity.Signup.Signup;
import com.zennebex.intellitankdriver.Activity.Signup.Signup_register;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.Activity.Verification_number;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.FCM.MyFirebaseInstanceIDService;
import com.zennebex.intellitankdriver.Flags_Adapter.Selectcountry;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Splashscreen.Splash_screen;
import com.zennebex.intellitankdriver.Splashscreen.Walkthrough_start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs from the launcher: log in, forgot password, invite sign-up with OTP, country picker. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Mode 0 is MODE_PRIVATE; this file holds the token, logininfo, driverdetails,
     * manager_phone_no and country_code that the tests read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preference_values", 0);
    }

    /** Fresh backend, the launcher with the push host's first token, the walkthrough, the entry screen. */
    private static MainActivity start() {
        // The backend is reset first, so each test sees the same seeded accounts.
        AppRun.backend();
        Robolectric.buildActivity(Splash_screen.class).setup();
        // The push-token service is started once (flags 0, start id 1), with the token-event
        // action in its intent.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        AppRun.idleFor(3000);
        AppRun.next(Walkthrough_start.class).findViewById(R.id.acc).performClick();
        return AppRun.next(MainActivity.class);
    }

    private static boolean toast(String text) {
        // Only the latest toast counts, so an earlier toast with the same text does not satisfy a
        // later check.
        return AppRun.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * setText fills the field directly, without key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInSavesTheSessionAndOpensTheTruckScreen() throws Exception {
        Truck truck = AppRun.login();
        assertNotNull(prefs().getString("token", null));
        // logininfo is kept as one JSON string; the first name sits under data.user.
        assertEquals("Jan", new org.json.JSONObject(prefs().getString("logininfo", null)).getJSONObject("data").getJSONObject("user").getString("first_name"));
        assertEquals("jan.visser@example.com", new org.json.JSONObject(prefs().getString("driverdetails", null)).getJSONObject("data").getString("email"));
        assertEquals("31201234567", prefs().getString("manager_phone_no", null));
        // The name view shows the first name followed by "!".
        assertEquals("Jan!", ((TextView) truck.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void logInRefusesAnEmptyFieldAndShowsTheServersMessageForAWrongPassword() {
        start().findViewById(R.id.login).performClick();
        Login login = AppRun.next(Login.class);
        // With both fields empty, the click stops at the email field's error and saves no token.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("Please enter your email / phone number", ((EditText) login.findViewById(R.id.email)).getError().toString());
        assertNull(prefs().getString("token", null));

        type(login, R.id.email, AppRun.EMAIL);
        type(login, R.id.password, "Driver2025");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password yields the server's message as a toast, with no session saved and no
        // new screen.
        assertTrue(toast("The e-mail address or password is incorrect."));
        assertNull(prefs().getString("logininfo", null));
        assertNull(AppRun.next());
    }

    @Test
    public void forgotPasswordSendsTheMailOrShowsTheServersMessage() {
        start().findViewById(R.id.login).performClick();
        AppRun.next(Login.class).findViewById(R.id.forget_password).performClick();
        Forgot_password forgot = AppRun.next(Forgot_password.class);
        type(forgot, R.id.email_address, "nobody@example.com");
        forgot.findViewById(R.id.submit).performClick();
        // An unknown address gets the server's message; the screen stays open for a second try.
        assertTrue(toast("We can't find a driver with that e-mail address."));

        type(forgot, R.id.email_address, AppRun.EMAIL);
        forgot.findViewById(R.id.submit).performClick();
        assertTrue(toast(forgot.getString(R.string.forget_pass_success)));
        // A successful request toasts the app's own success string and finishes the screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void countryPickerShowsTheFormsCountryFirstSearchesAndReturnsTheTappedOne() {
        Signup_register form = invited();
        // The invited form starts on the Netherlands prefix, and the picker lists that country
        // first, ticked.
        assertEquals("+31", ((TextView) form.findViewById(R.id.tv_flag)).getText().toString());
        form.findViewById(R.id.country).performClick();
        Selectcountry picker = AppRun.next(Selectcountry.class);
        RecyclerView list = picker.findViewById(R.id.recyclerview2);
        assertEquals("Netherlands +31", row(list, 0));
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.ch_flag)).isChecked());
        assertNotNull(((android.widget.ImageView) list.getChildAt(0).findViewById(R.id.iv_flag)).getDrawable());

        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("Belg", false);
        // The list view is fetched again after the query, and row() lays it out before the
        // filtered row is read.
        list = picker.findViewById(R.id.recyclerview2);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Belgium +32", row(list, 0));
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route the picker's result to the form by itself, so it is handed
        // over here.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The prefix label gets a leading space after a pick, and the two-letter code is stored in
        // preferences.
        assertEquals(" +32", ((TextView) form.findViewById(R.id.tv_flag)).getText().toString());
        assertEquals("be", prefs().getString("country_code", null));
    }

    @Test
    public void inviteSignUpWithOtpOpensTheMainScreenAndTheNewAccountLogsIn() throws Exception {
        // Backend output is copied to the real stdout and to log; both sides lock on log because
        // waitUntil reads it while writes arrive.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (log) { log.write(b); }
            }
        }, true));
        try {
            Signup signup = signup();
            type(signup, R.id.invitation, "TANK-0000");
            signup.findViewById(R.id.submit).performClick();
            // A wrong invitation code is refused by toast, and the same form takes the right one
            // next.
            assertTrue(toast("Invalid invitation code."));
            type(signup, R.id.invitation, "TANK-4821");
            signup.findViewById(R.id.submit).performClick();
            Signup_register form = AppRun.next(Signup_register.class);
            // The register form comes prefilled from the invitation's data.
            assertEquals("Sam", ((EditText) form.findViewById(R.id.firstname)).getText().toString());
            assertEquals("sam.jansen@example.com", ((EditText) form.findViewById(R.id.reg_email)).getText().toString());

            // The e-mail is changed so the saved details and the later login prove that the edited
            // value was sent.
            type(form, R.id.reg_email, "sam.j@example.com");
            form.findViewById(R.id.country).performClick();
            Selectcountry picker = AppRun.next(Selectcountry.class);
            ((SearchView) picker.findViewById(R.id.searchView)).setQuery("Belg", false);
            RecyclerView list = picker.findViewById(R.id.recyclerview2);
            // Called only for its layout, so that row 0 exists as a child view before the click.
            row(list, 0);
            list.getChildAt(0).performClick();
            shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            type(form, R.id.passeord, "Sam2024pass");
            type(form, R.id.confirm_password, "Sam2024pass");
            form.findViewById(R.id.submit).performClick();
            Verification_number verify = AppRun.next(Verification_number.class);

            // For a line such as "[SMS to +32 ...] Your driver app verification code is 123456",
            // group 1 is "123456"; only Belgian numbers match, following the pick above.
            Pattern sms = Pattern.compile("\\[SMS to \\+32 [^]]+] Your driver app verification code is (\\d{6})");
            // A one-element array lets the polling lambda hand its matcher back out.
            Matcher[] m = new Matcher[1];
            // The whole log is matched again on each poll, so a code printed later is still found.
            assertTrue(AppRun.waitUntil(() -> { synchronized (log) { m[0] = sms.matcher(log.toString()); } return m[0].find(); }));
            String otp = m[0].group(1);
            // The wrong code is chosen to differ from the real one: 111111 if the real code is
            // 000000, otherwise 000000.
            enter(verify, otp.equals("000000") ? "111111" : "000000");
            assertTrue(toast("The verification code is incorrect."));
            enter(verify, otp);
            AppRun.next(Map_Activity.class);
            assertEquals("sam.j@example.com", new org.json.JSONObject(prefs().getString("driverdetails", null)).getJSONObject("data").getString("email"));
            // The stored prefix is 32, without "+", taken from the country picked.
            assertEquals("32", new org.json.JSONObject(prefs().getString("driverdetails", null)).getJSONObject("data").getString("phone_prefix"));
        } finally {
            // System.out is restored even when an assertion fails, so other tests do not keep
            // writing into log.
            System.setOut(out);
        }
        // Sam has no truck today: the main screen sends him to the Truck screen, where he logs out and in again
        AppRun.next(Truck.class).findViewById(R.id.logoutbtn).performClick();
        // Logging out lands back on the entry screen.
        AppRun.next(MainActivity.class).findViewById(R.id.login).performClick();
        Login login = AppRun.next(Login.class);
        type(login, R.id.email, "sam.j@example.com");
        type(login, R.id.password, "Sam2024pass");
        login.findViewById(R.id.login_btn).performClick();
        // The new account logs in with the edited e-mail and its password.
        assertEquals("Sam!", ((TextView) AppRun.next(Truck.class).findViewById(R.id.name)).getText().toString());
    }

    private static Signup signup() {
        start().findViewById(R.id.signup).performClick();
        return AppRun.next(Signup.class);
    }

    private static Signup_register invited() {
        Signup signup = signup();
        type(signup, R.id.invitation, "TANK-4821");
        signup.findViewById(R.id.submit).performClick();
        return AppRun.next(Signup_register.class);
    }

    private static String row(RecyclerView list, int i) {
        // A measure and layout at a fixed 1080x1920 make the RecyclerView create its child views;
        // only rows that fit on that screen exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_countryName)).getText().toString();
    }

    /**
     * Types one digit into each of the six boxes; the code must have six characters or substring
     * throws.
     */
    private static void enter(Verification_number verify, String otp) {
        int[] ids = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6};
        for (int i = 0; i < 6; i++) type(verify, ids[i], otp.substring(i, i + 1));
        verify.findViewById(R.id.verify_submit).performClick();
    }
}
