/*
 * Maps a short font code to a Roboto typeface loaded from the activity's assets: "rb" bold, "rm"
 * medium, "rr" regular, "rl" light, and any other code falls back to regular. A new Typeface is
 * created on every call.
 */
package com.zennebex.intellitankdriver.Flags_Adapter;

import android.graphics.Typeface;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class GloabalTypeface {
    public static Typeface _globalTypeface(AppCompatActivity activity,String fontCode){
        Typeface typeface;
        // A switch on a null String throws NullPointerException, so fontCode must not be null.
        switch (fontCode){
            case "rb":
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");
                Log.e("font", String.valueOf(typeface));
                break;
            case "rm":
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Medium.ttf");
                break;
            case "rr":
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
                break;
            case "rl":
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Light.ttf");
                break;
            default:
                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return typeface;
    }
}
