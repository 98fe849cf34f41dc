// Stand-in for Facebook's SDK entry point (com.facebook.FacebookSdk), a sign-in/share service that is
// not available here: a no-op.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
