package com.activeandroid;

import android.content.Context;

// Stand-in for the ActiveAndroid ORM (no registry serves it): a small store of Model objects over the
// platform's SQLite. initialize() keeps the context and opens the database file in the app's context.
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /**
     * Reads no manifest settings, unlike ActiveAndroid, which takes the database name and version
     * from the manifest.
     */
    public static void initialize(Context context) {
        Cache.initialize(context);
    }
}
