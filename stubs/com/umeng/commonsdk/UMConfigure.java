// Stand-in for Umeng's UMConfigure (analytics set-up), which is not served here: a no-op.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
