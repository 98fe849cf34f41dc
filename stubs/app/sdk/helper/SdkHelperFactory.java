// Stand-in for app.sdk.helper.SdkHelperFactory, which is not available here: it makes a SdkHelper.
package app.sdk.helper;

import android.app.Application;

public class SdkHelperFactory {
    private SdkHelperFactory() {
    }

    public static SdkHelper create(Application application) {
        return new SdkHelper();
    }
}
