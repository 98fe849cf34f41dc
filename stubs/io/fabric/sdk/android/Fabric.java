// Stand-in for Fabric (io.fabric.sdk.android), the crash-reporting kit loader, which is not served here:
// a no-op.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
    }
}
