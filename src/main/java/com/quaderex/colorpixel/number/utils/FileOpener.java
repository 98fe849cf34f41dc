/*
 * Sends an ACTION_VIEW intent for a local file so the system picks a viewer by MIME type.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

public class FileOpener {

    /**
     * Opens the file with the app that handles its type. Works from a receiver's context (new
     * task). From API 24 the file goes out through the app's FileProvider.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole name
        // becomes the extension, and "README" gives "readme". Lowercasing lets "PNG" and "png" map
        // to the same type.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.quaderex.colorpixel.number.fileprovider", file);
            // Without this grant, the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // A start failure, such as no app handling the type, is printed and swallowed, so callers
        // get no signal. getUriForFile sits outside this try, so a path the provider's
        // configuration does not cover still throws.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
