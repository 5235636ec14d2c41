// Stand-in for Google's Places SDK Places: start-up of the SDK; addresses are looked up with Android's Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static boolean initialized;

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void createClient(Context context) {
        if (!initialized) throw new IllegalStateException("Places must be initialized first.");
    }
}
