// Stand-in for the IronSource SDK's integration check (IntegrationHelper): with no adapters to check,
// validating does nothing.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
    }
}
