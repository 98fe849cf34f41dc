/*
 * Reacts to the DownloadManager completion broadcast by finding the finished download by its id
 * and passing its local file path to FileOpener.openFile. onReceive stores the context and the
 * DownloadManager in fields before it calls openDownloadedFile, which reads both, so that order
 * must hold.
 */
package com.quaderex.colorpixel.number.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.quaderex.colorpixel.number.utils.FileOpener;

public class CompleteReceiver extends BroadcastReceiver {

    private Context context;
    private DownloadManager downloadManager;

    private void openDownloadedFile(long downloadId) {
        String path = null;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            // Above API 23 the path is parsed from the local URI; on 23 and below it comes from
            // the local file name column.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                if (uriString != null) {
                    path = Uri.parse(uriString).getPath();
                }
            } else {
                path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            if (!TextUtils.isEmpty(path)) {
                FileOpener.openFile(context, path);
            }
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // A missing extra gives id 0.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            openDownloadedFile(downloadId);
        }
    }
}
