/*
 * Receives Firebase data messages and converts their key/value payload into a NotifiContent by
 * turning it into JSON and parsing it back with Gson. It then chooses a delivery path based on
 * whether this app's process is in the foreground. In the background it posts a system
 * notification; tapping it opens Map_Activity with the content and the notification id as extras.
 * In the foreground it starts FireBaseCommonActivity and also sends a local
 * "NOTIFICATION_RECEIVED" broadcast, and both carry the raw payload as JSON. isAppIsInBackground
 * makes the foreground test by reading the running processes or, on older releases, the top task.
 */
package com.zennebex.intellitankdriver.FCM;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    int yellow = Color.rgb(239, 201, 98);
    /**
     * black is used as the notification accent color in sendNotification.
     */
    int black=Color.rgb(000, 000, 000);


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NotifiContent notifiContent;
        // Only the data map is read, so a message with no data entries is dropped without any
        // notification or broadcast.
        Map map = remoteMessage.getData();
        if (map != null && map.size() > 0) {
            Gson gson = new Gson();
            Type type=new TypeToken<NotifiContent>(){}.getType();
            // Gson cannot bind a Map directly to NotifiContent, so the map is serialized to a JSON
            // object and parsed again; each data key fills the NotifiContent field of the same
            // name.
            notifiContent = new Gson().fromJson(gson.toJson(map),type);
            if(notifiContent != null){
                if (isAppIsInBackground(getApplicationContext())){
                    sendNotification(notifiContent);
                }else {
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an activity.
                    Intent  mIntent=new Intent(getApplicationContext(),FireBaseCommonActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("data",new Gson().toJson(map));
                    getApplicationContext().startActivity(mIntent);
                    // The broadcast goes through LocalBroadcastManager, so only receivers
                    // registered inside this process for "NOTIFICATION_RECEIVED" get it.
                    Intent intent = new Intent("NOTIFICATION_RECEIVED").putExtra("data",new Gson().toJson(map));
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }

            }

        }
    }

    /**
     * Sets the launcher badge to the message's badge count, then builds and posts a notification
     * whose tap opens Map_Activity.
     */
    private void sendNotification(NotifiContent notifiContent){
        if(notifiContent!=null){
            ShortcutBadger.applyCount(getApplicationContext(),notifiContent.getBadgeCount());
        }
        Random random=new Random();
        // nextInt(1000) gives 0 to 999, so the id falls in 1 to 1000. It serves as both the
        // notification id and the PendingIntent request code, so two messages that draw the same
        // id replace each other's notification and intent.
        int notifyManger_id=random.nextInt(1000)+1;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Intent intent = new Intent(this, Map_Activity.class);
        intent.putExtra("content",new Gson().toJson(notifiContent));
        intent.putExtra("notifyManager_id",notifyManger_id);
        // CLEAR_TOP reuses an existing Map_Activity in the task and closes the activities above
        // it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code is the notification id; ONE_SHOT lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyManger_id,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // "channel_id" must match the channel created below. On Android O and later the channel's
        // light, vibration and importance settings apply; the builder's sound, lights and defaults
        // take effect only on earlier releases.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                .setContentTitle(notifiContent.getTitle())
                .setContentText(notifiContent.getBody())
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .setContentInfo(notifiContent.getTitle())
                .setLargeIcon(bitmap)
                .setColor(black)
                .setBadgeIconType(1)
                .setLights(0xffffff00, 1000, 300)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.iconcheck1);

        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating a channel again with the same id
        // keeps the first settings apart from name and description, so this runs safely on every
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel description");
            channel.setShowBadge(true);
            if(channel.canShowBadge()){}
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(this, R.color.yellow));
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

            if (notificationManager != null) {
                notificationManager.notify(notifyManger_id, notificationBuilder.build());
            }

    }
    /**
     * Returns false as soon as any process at foreground importance lists this app's package, and
     * returns true otherwise.
     */
    private boolean isAppIsInBackground(Context context){
        boolean isInBackground = true;
        ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // KITKAT_WATCH is API 20, so the process-list check runs on API 21 and later.
        if(Build.VERSION.SDK_INT >  Build.VERSION_CODES.KITKAT_WATCH){
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if  (activeProcess.equals(context.getPackageName())){
                            isInBackground = false;
                        }
                    }
                }
            }
        }else{
            // On older releases only the single topmost task is inspected, and the app counts as
            // foreground when that task's top activity belongs to this package.
            List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
            ComponentName componentInfo = taskInfos.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }
        return isInBackground;

    }


}
