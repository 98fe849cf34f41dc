// Stand-in for Firebase's FirebaseApp (com.google.firebase), which is not served here (only an
// androidx build resolves): it keeps the list of initialised apps, with no Firebase project behind it.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> APPS = new ArrayList<>();

    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (APPS) {
            return new ArrayList<>(APPS);
        }
    }

    /**
     * Always yields an app, whereas the real call returns null when there is no Firebase config.
     */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (APPS) {
            if (APPS.isEmpty()) {
                APPS.add(new FirebaseApp());
            }
            return APPS.get(0);
        }
    }
}
