// Stand-in for Crashlytics' kit object (com.crashlytics.android), which is not served here: it reports
// nothing.
package com.crashlytics.android;

/**
 * Empty here, whereas the real class offers static log and logException calls.
 */
public class Crashlytics {
}
