/*
 * Starts an ACTION_SEND share of an image file or an MP4 video file, optionally aimed at one
 * installed app. When a package is given but not installed, the methods show the optional message
 * and return without sharing. On API 24 and above the file goes out as a FileProvider content URI
 * with read permission; older versions use a file URI. Any failure is printed and swallowed.
 */
package com.quaderex.colorpixel.number.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralatia.stappsdk.util.AppUtils;

import java.io.File;

public class ShareUtils {

    /**
     * 图片分享
     */
    public static void shareImage(Context context, File file, String packageName, int msg) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // NEW_TASK allows the share to start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                boolean b = AppUtils.isAppInstalled(context, packageName);
                if (b) {
                    intent.setPackage(packageName);
                } else {
                    // A msg of 0 or less means no toast; a positive msg is read as a string
                    // resource ID.
                    if(msg >0){
                    	Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT).show();
                    }
                	
                    return;
                }
            }
            intent.setType("image/*");
            Uri uri = null;
            if(Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared by the app; otherwise
                // getUriForFile throws and the catch abandons the share.
                uri = FileProvider.getUriForFile(context, "com.quaderex.colorpixel.number.fileprovider", file);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频分享
     */
    public static void shareVideo(Context context, File file, String packageName, int msg) {
        // Follows the same flow as shareImage, but with the video/mp4 type.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(packageName)) {
                boolean b = AppUtils.isAppInstalled(context, packageName);
                if (b) {
                    intent.setPackage(packageName);
                } else {
                	if(msg>0){
                		Toast.makeText(context, context.getResources().getString(msg), Toast.LENGTH_SHORT).show();
                	}
                	
                    return;
                }
            }
            intent.setType("video/mp4");
            Uri uri = null;
            if(Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, "com.quaderex.colorpixel.number.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
