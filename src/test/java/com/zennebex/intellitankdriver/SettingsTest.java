/*
 * Walks the settings tab of the main shell. Each row is clicked, and the screen it starts or the
 * dialog it shows is checked; edit profile and the about pages are then exercised. settings()
 * reaches the tab after Home has finished loading, open() turns a click into the started intent,
 * and write() plays the camera and crop screens by putting bitmaps at the file URIs the app hands
 * them. Native graphics mode gives bitmaps real pixels, which the photo test needs in order to
 * compare colours after compressing and decoding.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zennebex.intellitankdriver.Activity.About_Zennebex.About_zennebex;
import com.zennebex.intellitankdriver.Activity.Change_password.Change_Password;
import com.zennebex.intellitankdriver.Activity.Login;
import com.zennebex.intellitankdriver.Activity.My_Account.Activity_My_Account;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

/** Settings, edit profile and the about pages, from a logged-in start against the seed driver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /** Logs in, skips the truck Wi-Fi and opens the settings tab with the driver's header. */
    private static Map_Activity settings() {
        Map_Activity map = AppRun.mainShell();
        // Home has loaded once its requests end with the liquids list
        AppRun.waitUntil(() -> new Shared_Preferances(map).getvalue("available_liquids") != null);
        map.findViewById(R.id.tab_settings).performClick();
        // The header must show the seed driver's full name before the tab is used.
        assertTrue(AppRun.waitUntil(() -> "Jan Visser".equals(text(map, R.id.username))));
        return map;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a row; the screen it starts (permission requests skipped), or null. */
    private static Intent open(Activity a, int id) {
        a.findViewById(id).performClick();
        // The condition is never true, so this is a fixed 200 ms pause for the click's work.
        AppRun.waitUntil(() -> false, 200);
        Intent in;
        // Skips any permission request intents that a row starts first, and returns the first
        // other intent, or null.
        do in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (in != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(in.getAction()));
        return in;
    }

    @Test
    public void settingsRowsOpenTheirScreensAndDeleteAccountEndsTheLogin() {
        Map_Activity map = settings();
        assertEquals("jan.visser@example.com", text(map, R.id.useremail));
        // My account and Change password are checked by the component class their intents name.
        assertEquals(Activity_My_Account.class.getName(), open(map, R.id.lay_my_account).getComponent().getClassName());
        assertEquals(Change_Password.class.getName(), open(map, R.id.changepassword).getComponent().getClassName());
        int[] rows = {R.id.lay_abtintellitank, R.id.lay_terms_of_use, R.id.lay_privacy_policy, R.id.supportpage};
        String[] from = {"abt", "toc", "pp", "support"};
        // The about, terms, privacy and support rows all start the same screen and differ only in
        // the from extra.
        for (int i = 0; i < rows.length; i++) assertEquals(from[i], open(map, rows[i]).getStringExtra("from"));
        // Share starts a chooser holding an ACTION_SEND intent, read back from EXTRA_INTENT; its
        // text must contain the store page address.
        Intent share = open(map, R.id.lay_sharewithfrnds).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("https://play.google.com/store/apps/details?id=com.zennebex.intellitankdriver"));
        // Rate app starts an intent whose data is the store page address itself.
        assertEquals("https://play.google.com/store/apps/details?id=com.zennebex.intellitankdriver",
                open(map, R.id.rateapp).getDataString());
        map.findViewById(R.id.lay_version).performClick();
        // Version shows a dialog rather than a screen, so the text is read from the latest dialog.
        assertEquals("IntelliTank Driver version 1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.d_text)).getText().toString());

        map.findViewById(R.id.deletelayot).performClick();
        // Confirming in the dialog deletes the account and lands on the entry screen; the same
        // credentials must then be refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout).performClick();
        AppRun.next(MainActivity.class).findViewById(R.id.login).performClick();
        Login login = AppRun.next(Login.class);
        ((EditText) login.findViewById(R.id.email)).setText(AppRun.EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText(AppRun.PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppRun.waitUntil(() -> "The e-mail address or password is incorrect.".equals(ShadowToast.getTextOfLatestToast())));
        // No screen may start after the refused login.
        assertNull(AppRun.next());
    }

    @Test
    public void editProfileSavesTheFormAndSendsTheCroppedPhoto() throws IOException {
        Map_Activity map = settings();
        map.findViewById(R.id.lay_my_account).performClick();
        // Storage permissions are granted before the account screen opens, so the photo picker
        // does not stop at a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity_My_Account account = AppRun.next(Activity_My_Account.class);
        assertEquals("Jan", text(account, R.id.acc_f_name));
        assertEquals("(612) 345-6789", text(account, R.id.acc_phone));
        assertEquals("31", text(account, R.id.acc_phone_prefix));
        assertEquals("C-1234567", text(account, R.id.acc_lic_no));

        // the camera writes a blue 400×300 photo where it is told; the crop screen returns its square middle
        account.findViewById(R.id.a_profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(account);
        // The camera intent carries the output URI where the app expects the photo; write puts the
        // bitmap there before the OK result is delivered.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        Bitmap taken = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        taken.eraseColor(Color.rgb(30, 120, 200));
        write(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), taken);
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result, the app starts a crop intent whose data is the photo just
        // taken.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Bitmap photo = BitmapFactory.decodeStream(account.getContentResolver().openInputStream(crop.getData()));
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The middle square of the 400 by 300 photo starts at x = (400 − 300) / 2 = 50, so the
        // crop result is 300 by 300.
        write(cropped, Bitmap.createBitmap(photo, 50, 0, 300, 300));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        // a photo picked from the gallery goes to the crop screen too
        account.findViewById(R.id.a_profile_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result reuses the camera photo's URI, and the next crop intent must carry
        // that same data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(crop.getData()));
        assertEquals(crop.getData(), shadow.getNextStartedActivityForResult().intent.getData());

        ((EditText) account.findViewById(R.id.acc_f_name)).setText("Johan");
        ((EditText) account.findViewById(R.id.acc_phone)).setText("612345678"); // nine digits
        account.findViewById(R.id.a_save).performClick();
        // Saving sends the form and the cropped photo; the account screen finishes once both are
        // done.
        assertTrue(AppRun.waitUntil(account::isFinishing));
        map.findViewById(R.id.tab_settings).performClick();
        assertTrue(AppRun.waitUntil(() -> "Johan Visser".equals(text(map, R.id.username))));
        ImageView header = map.findViewById(R.id.profileimage);
        assertTrue("the uploaded photo", AppRun.waitUntil(() -> {
            AppRun.idleFor(200); // Picasso's dispatcher batches its results on the looper clock
            Drawable d = header.getDrawable();
            // Only a BitmapDrawable 350 pixels wide counts as the uploaded photo; anything else
            // gives 0, whose colour distance of 30 + 120 + 200 = 350 fails the check.
            int p = d instanceof BitmapDrawable && d.getIntrinsicWidth() == 350 ? ((BitmapDrawable) d).getBitmap().getPixel(10, 10) : 0;
            // Sums the channel differences from the photo's colour and allows at most 7 in total.
            return Math.abs(Color.red(p) - 30) + Math.abs(Color.green(p) - 120) + Math.abs(Color.blue(p) - 200) < 8; // JPEG
        }));
        map.findViewById(R.id.lay_my_account).performClick();
        // Non-digits are stripped so the phone field's formatting does not matter; the nine digits
        // saved must come back.
        assertEquals("612345678", text(AppRun.next(Activity_My_Account.class), R.id.acc_phone).replaceAll("[^0-9]", ""));
    }

    private static void write(Uri uri, Bitmap b) throws IOException {
        // uri.getPath() is used as a file path, so this works only for file URIs; PNG is lossless,
        // so the quality argument leaves the pixels unchanged.
        try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aboutTermsAndPrivacyComeFromTheServerAndStayOffline() {
        Map_Activity map = settings();
        int[] rows = {R.id.lay_abtintellitank, R.id.lay_terms_of_use, R.id.lay_privacy_policy};
        String[] starts = {"This app guides", "The app is provided", "The operator stores"};
        // Pass 0 runs online; after it the active network is cleared, so pass 1 must show the same
        // openings with no connection.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < rows.length; i++) {
                map.findViewById(rows[i]).performClick();
                About_zennebex page = AppRun.next(About_zennebex.class);
                // Copied to a local because the lambda needs an effectively final value.
                String start = starts[i];
                assertTrue(AppRun.waitUntil(() -> text(page, R.id.about).startsWith(start)));
            }
            // second pass offline: the text comes from the abt, tou and pp prefs
            shadowOf((ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        // The support page is opened after the loop, so it too is checked with no network.
        map.findViewById(R.id.supportpage).performClick();
        assertTrue(text(AppRun.next(About_zennebex.class), R.id.about).startsWith("Need some help?"));
    }
}
