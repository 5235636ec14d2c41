// Stand-in for Firebase's FirebaseInstanceId: a push token made once on this machine and kept in the app's files.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseInstanceId {
    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    // The real SDK finds the app through a content provider merged into the manifest; this takes the running Application.
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public synchronized String getToken() {
        File file = new File(context.getFilesDir(), "firebase_iid_token");
        try {
            if (!file.exists()) {
                Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
