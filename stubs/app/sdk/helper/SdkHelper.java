// Stand-in for app.sdk.helper.SdkHelper, an outside watcher of finished objects, which is not
// available here. It holds what it is given only weakly, so watching keeps nothing alive.
package app.sdk.helper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkHelper {
    private final List<WeakReference<Object>> watched = new ArrayList<>();

    SdkHelper() {
    }

    public synchronized void watch(Object object) {
        watched.add(new WeakReference<>(object));
    }

    public synchronized void unregister(Object object) {
        for (Iterator<WeakReference<Object>> it = watched.iterator(); it.hasNext(); ) {
            Object held = it.next().get();
            if (held == null || held == object) {
                it.remove();
            }
        }
    }
}
