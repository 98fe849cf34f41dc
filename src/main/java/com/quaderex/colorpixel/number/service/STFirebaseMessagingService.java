/*
 * Receives Firebase Cloud Messaging callbacks. A new token is saved to AppPrefs and marked as not
 * uploaded. If AppPrefs.hasToken is true, the token is sent with request code 100001. onCompleted
 * sets the uploaded flag only when that request returns status 10000, so a failed or skipped
 * upload leaves the flag false. Incoming messages are logged, and only those with a notification
 * payload are shown as a system notification that opens SplashActivity.
 */
package com.quaderex.colorpixel.number.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quaderex.colorpixel.number.R;
import com.quaderex.colorpixel.number.activity.SplashActivity;
import com.quaderex.colorpixel.number.bean.BasePixelDotData;
import com.quaderex.colorpixel.number.settings.AppPrefs;
import com.quaderex.colorpixel.number.net.ReqParamsJSONUtils;
import com.quaderex.colorpixel.number.net.RtResultCallbackListener;

public class STFirebaseMessagingService extends FirebaseMessagingService implements RtResultCallbackListener {
    private void saveAndUploadToken(String token) {
        AppPrefs.setGcmKey(this, token);
        // The flag is cleared before the upload starts, so an earlier successful upload does not
        // count for the new token.
        AppPrefs.setFcmTokenUploaded(this, false);
        if (AppPrefs.hasToken(this)) {
            // 100001: token upload request
            ReqParamsJSONUtils.getmReqParamsInstance().uploadFcmToken(this, token, 100001, this);
        }
    }

    @Override
    public void onCompleted(Object result, int which) {
        if (which == 100001) {
            // The result for this request code is cast to BasePixelDotData; any other type would
            // throw ClassCastException.
            BasePixelDotData res = (BasePixelDotData)result;
            // 10000: success status
            if (res.getStat() == 10000) {
                AppPrefs.setFcmTokenUploaded(this, true);
            }
        }
    }

    /**
     * Errors are ignored, and the uploaded flag stays false.
     */
    @Override
    public void onErr(int which) {

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MessagingService", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MessagingService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MessagingService", "Message Notification Body: " + remoteMessage.getNotification().getBody() + "---data:" + remoteMessage.getData());
            // Reached only when getNotification() is non-null, which showNotification relies on
            // for the title and body.
            showNotification(remoteMessage);
        }
    }

    /**
     * 收到新的token
     */
    @Override
    public void onNewToken(String token) {
        Log.e("MessagingService", "Refreshed token:thread" + Thread.currentThread().getId());

        saveAndUploadToken(token);
    }

    private void showNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and FLAG_ONE_SHOT mean the PendingIntent can be sent only once.
        PendingIntent pendingIntent =  PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "default_channel";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_notification)
                .setColor(getResources().getColor(R.color.colorAccent))
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26, and the builder's channel id must match the one created
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The id is fixed at 0, so each new notification replaces the one before it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
