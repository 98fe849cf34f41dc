// Stand-in for the IronSource SDK's integration check (IntegrationHelper, shrunk to
// com.ironsource.mediationsdk.c.b_2): with no adapters to check, validating does nothing.
package com.ironsource.mediationsdk.c;

import android.app.Activity;

public final class b_2 {
    private b_2() {
    }

    /** validateIntegration(activity). */
    public static void a(Activity activity) {
    }
}
