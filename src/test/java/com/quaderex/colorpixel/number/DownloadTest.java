/*
 * Robolectric tests of the app's handling of the download-complete broadcast. A download queued
 * with DownloadManager and marked successful must make the app start an ACTION_VIEW Intent for the
 * file, through its FileProvider content URI and with the image type. An id that was never queued
 * must start nothing. complete plays the system's part: it sends the broadcast and runs the main
 * looper so that the receiver acts.
 */
package com.quaderex.colorpixel.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = app.getSystemService(DownloadManager.class);

    /** The system's part: the download finishes and the completion broadcast goes out. */
    private void complete(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void finishedDownloadIsOpenedThroughTheAppsFileProvider() {
        // AppSettings.downloadDir, on this test's storage (the constant keeps the first test's).
        File file = new File(Environment.getExternalStorageDirectory(), "ColorPixel/download/picture.png");
        // Only the request's id and its destination file matter here. Its status is set by hand
        // below.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1:9/picture.png"))
                .setDestinationUri(Uri.fromFile(file)));
        // Marks the recorded request as successful, so that a query for this id reports a finished
        // download.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The external-storage file must come out as a content URI of the app's provider, under
        // its app_files path, and not as a file URI.
        assertEquals("content://com.quaderex.colorpixel.number.fileprovider/app_files/download/picture.png", opened.getDataString());
        assertEquals("image/png", opened.getType());
    }

    @Test
    public void completionOfAnUnknownDownloadOpensNothing() {
        // Id 41 was never queued, so no request matches it and no activity may start.
        complete(41);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
