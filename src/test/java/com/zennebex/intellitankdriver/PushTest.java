/*
 * Robolectric tests that play the phone's and the push host's parts: they start the messaging and
 * token services with the extras a push would carry, mark the process as backgrounded, register a
 * launcher that takes badge broadcasts, and check the dialogs, notifications, badge counts and
 * server calls that follow. push() feeds each message to MyFirebaseMessagingService, ok() answers
 * the dialog FireBaseCommonActivity shows, and serverBadge() reads the count the server keeps.
 * launcher() and background() have to run before the push whose badge or notification a test
 * checks.
 */
package com.zennebex.intellitankdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;
import com.zennebex.intellitankdriver.Activity.My_Account.Activity_My_Account;
import com.zennebex.intellitankdriver.Activity.Truck;
import com.zennebex.intellitankdriver.BaseActivity.MainActivity;
import com.zennebex.intellitankdriver.FCM.ApplicationCallback;
import com.zennebex.intellitankdriver.FCM.FireBaseCommonActivity;
import com.zennebex.intellitankdriver.FCM.MyFirebaseInstanceIDService;
import com.zennebex.intellitankdriver.FCM.MyFirebaseMessagingService;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The push host's part (messages, token refresh) and the app's return to the foreground, as the phone would do them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Shared_Preferances prefs = new Shared_Preferances(app);

    @Test
    public void inTheForegroundAPushShowsItsDialogAndOkRoutesByType() {
        AppRun.login();
        // The cancel_driver type leads to the Truck screen once OK is pressed.
        push("cancel_driver", "Truck unassigned", "Tanker 12 is no longer yours", "1");
        assertEquals("Tanker 12 is no longer yours", ok());
        AppRun.next(Truck.class);
        push("assign_driver", "Truck assigned", "You drive Tanker 12", "1");
        ok();
        Map_Activity map = AppRun.next(Map_Activity.class);
        map.findViewById(R.id.tab_notification).performClick();
        List<String> heard = new ArrayList<>();
        // Listens for the app's local NOTIFICATION_RECEIVED broadcasts and records the data extra
        // of each one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("data"));
            }
        }, new IntentFilter("NOTIFICATION_RECEIVED"));
        // The server reports a badge of 2 before the new push arrives.
        assertTrue(AppRun.waitUntil(() -> serverBadge() == 2));
        push("new_order", "New order", "From Bakker Bouw BV", "3");
        ok();
        assertTrue(AppRun.waitUntil(() -> heard.size() == 2));
        // With the alerts list open, OK starts no further screen.
        assertNull(AppRun.next());
        assertTrue(heard.get(1).contains("\"new_order\""));
        // the open alerts list hears it and resets the badge the server keeps
        assertTrue(AppRun.waitUntil(() -> serverBadge() == 0));
        // log_out returns to MainActivity and clears both login values from shared preferences.
        push("log_out", "Logged out", "Your account was signed out", "0");
        ok();
        AppRun.next(MainActivity.class);
        assertNull(prefs.getvalue("logged"));
        assertNull(prefs.getvalue("logininfo"));
    }

    @Test
    public void inTheBackgroundAPushPostsANotificationAndBadgeWhoseTapOpensTheAlerts() throws Exception {
        // The launcher is registered first, so the badge broadcasts have a receiver.
        launcher();
        AppRun.login();
        background();
        push("critical_level", "Critical level", "Tank 3 (AdBlue) is below its critical level", "3");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // In the background the message becomes a single notification instead of a dialog.
        assertEquals(1, shown.size());
        assertEquals("channel_id", shown.get(0).getChannelId());
        assertEquals("Tank 3 (AdBlue) is below its critical level", shadowOf(shown.get(0)).getContentText());
        // The badgeCount extra "3" becomes the count sent to the launcher.
        assertEquals(3, badge());
        // Sending the content intent acts as a tap on the notification.
        shown.get(0).contentIntent.send();
        Map_Activity map = AppRun.next(Map_Activity.class);
        assertTrue(map.findViewById(R.id.tab_notification).isSelected());
    }

    @Test
    public void aTokenRefreshSavesThePushTokenAndSendsItToTheServer() {
        AppRun.backend();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is captured so the stub backend's request log can be searched; the finally
        // block restores it.
        System.setOut(new PrintStream(log, true));
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
            // The saved PUSH_TOKEN equals the token the Firebase instance reports.
            assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getvalue("PUSH_TOKEN"));
            assertTrue(AppRun.waitUntil(() -> log.toString().contains("POST /auth/update/token -> 200")));
        } finally {
            System.setOut(out);
        }
    }

    /** Left from the crop screen (a library's plain Activity); a push comes meanwhile; back on the crop screen. */
    @Test
    public void backInTheForegroundNotificationsAndBadgesAreCleared() throws Exception {
        launcher();
        Map_Activity map = AppRun.mainShell();
        map.findViewById(R.id.tab_settings).performClick();
        AppRun.waitUntil(() -> map.findViewById(R.id.lay_my_account) != null);
        map.findViewById(R.id.lay_my_account).performClick();
        Activity_My_Account account = AppRun.next(Activity_My_Account.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        account.findViewById(R.id.a_profile_image).performClick();
        ListView chooser = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the chooser leads to the gallery pick that the next result answers.
        chooser.performItemClick(null, 1, 1);
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The picked photo comes back as a file Uri in the result's data.
        shadowOf(account).receiveResult(shadowOf(account).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // The crop screen is built from the class named in the started intent.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(crop.getComponent().getClassName()).asSubclass(Activity.class), crop).setup();
        // The crop screen is a plain Activity, so the foreground check must work without
        // AppCompat.
        assertFalse(screen.get() instanceof androidx.appcompat.app.AppCompatActivity);

        screen.pause().stop();
        // Idling past CHECK_DELAY lets the app's delayed foreground check run while no screen is
        // shown.
        AppRun.idleFor(ApplicationCallback.CHECK_DELAY + 100);
        background();
        push("new_order", "New order", "From Bakker Bouw BV", "3");
        assertEquals(3, badge());
        // The push updates only the launcher's badge; the server still holds 2.
        assertEquals(2, serverBadge());
        // Coming back to the foreground clears the notifications, the launcher badge and the
        // server badge.
        screen.restart().resume();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(0, badge());
        assertTrue(AppRun.waitUntil(() -> serverBadge() == 0));
    }

    private static void push(String type, String title, String body, String badgeCount) {
        // Every extra goes in as a string, including the badge count.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", type).putExtra("title", title).putExtra("body", body).putExtra("badgeCount", badgeCount)).create().startCommand(0, 1);
    }

    /** Opens the push screen, clicks its dialog's OK, and gives the text the dialog showed. */
    private static String ok() {
        AppRun.next(FireBaseCommonActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.d_text)).getText().toString();
        // The dialog's R.id.cancel button is the one that acts as OK here.
        dialog.findViewById(R.id.cancel).performClick();
        return text;
    }

    /** The phone's part: the system ranks the app's process as cached (no screen of it shown). */
    private void background() {
        // A process entry for the app's own package, with pid 1.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The ActivityManager shadow now reports only this cached process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
    }

    /** The phone's part: a launcher that takes badge counts. */
    private void launcher() {
        // The receiver component is added so that the badge action resolves to a receiver.
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /** The count last sent to the launcher. */
    private int badge() {
        // Broadcasts are searched from the newest back, so the last badge sent wins.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--)
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) return sent.get(i).getIntExtra("badge_count", -1);
        // -1 means no badge broadcast has been sent.
        return -1;
    }

    /** The alert badge the server keeps for the driver, asked as the app's alert list asks. */
    private int serverBadge() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.URL) + "app/alert/list").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "BEARER " + prefs.getvalue("token"));
            // The request is a POST whose form body is the truck_id from shared preferences.
            c.getOutputStream().write(("truck_id=" + prefs.getvalue_int("truck_id")).getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("badge_count").getAsInt();
        } catch (Exception e) {
            // Checked failures are wrapped in an unchecked exception so the method can be called
            // inside waitUntil lambdas.
            throw new IllegalStateException(e);
        }
    }
}
