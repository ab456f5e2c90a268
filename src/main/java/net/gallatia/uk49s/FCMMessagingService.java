/*
 * Turns incoming push messages into one system notification that opens MainActivity, and handles a
 * new token by storing it and continuing a task with the configured topic. c picks the text and
 * title from a code in the data payload or from the notification payload, then calls
 * showNotification. showNotification builds a channel on Android O and later and posts the result
 * under a fixed id.
 */
package net.gallatia.uk49s;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

import collection.KeyValueMap;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;


import push.PushMessage;
import push.TopicCompleteListener;

import support.NotificationApi;

import callbacks.TaskCallback;

import java.util.Objects;

public class FCMMessagingService extends FirebaseMessagingService {

    /**
     * Used as the data-map size threshold, so any non-empty data payload takes the code path.
     */
    public static final int DEFAULT_CODE = 0;

    public String pushToken;

    @Override
    public void c(PushMessage remoteMessage) {
        String from = remoteMessage.extras.getString("from");
        // A non-empty data payload wins over the notification payload even when both are present.
        if (((KeyValueMap)remoteMessage.getData()).size > DEFAULT_CODE) {
            Objects.toString(remoteMessage.getData());
            Resources resources = getResources();
            Object package_name = ((KeyValueMap)remoteMessage.getData()).getOrDefault("code", null);
            // A data payload without a "code" entry posts nothing. For example, {code=2} shows
            // fcm_msg_2, {code=7} falls to the default and shows fcm_msg_1, and {foo=1} shows
            // nothing. The title here is always app_name.
            if (package_name != null) {
                switch (((String) package_name)) {
                    case "1":
                        showNotification(getString(R.string.fcm_msg_1),
                                resources.getString(R.string.app_name));
                        break;
                    case "2":
                        showNotification(getString(R.string.fcm_msg_2),
                                resources.getString(R.string.app_name));
                        break;
                    default:
                        showNotification(getString(R.string.fcm_msg_1),
                                resources.getString(R.string.app_name));
                        break;
                }
            }
        } else {
            // With no data, the notification payload's body and title are used; with neither, a
            // fixed fallback text is posted.
            final boolean contains = remoteMessage.getNotification() != null;
            if (contains) {
                String body = remoteMessage.getNotification().body;
                String title = remoteMessage.getNotification().title;
                showNotification(remoteMessage.getNotification().body,
                        remoteMessage.getNotification().title);
            } else {
                showNotification("No msgCode received",
                        getResources().getString(R.string.app_name));
            }
        }
    }
    @Override
    public void d(String token) {
        // The token is only held in this field; nothing in this method sends it elsewhere.
        pushToken = token;
        final String topic = getString(R.string.fcm_topic);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        TaskCallback callback = new TaskCallback(14, topic);
        // The topic from R.string.fcm_topic goes into TaskCallback, which continues the task in
        // firebaseMessaging.h. TopicCompleteListener runs when the resulting task completes,
        // whether it succeeded or failed.
        firebaseMessaging.h.onSuccessTask(callback)
                .addOnCompleteListener(new TopicCompleteListener(this, topic, 1));
    }

    public void showNotification(String messageBody, String title) {

        long when = System.currentTimeMillis();
        String channelId = getResources().getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android reads this as alternating wait and vibrate times in ms: wait 100, vibrate 100,
        // wait 200. Only the Android O branch applies it.
        long[] vibrationPattern = {100,100,200};
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android M the PendingIntent is made immutable, and Android 12 and later reject one
        // with no mutability flag. Request code 0 with the same intent means later calls match the
        // same PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    0);
        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, nothing is posted and no error is raised.
        if (mNotificationManager != null) {
            Notification n;


            // Android O and later post only through a channel, so the channel is created, or
            // registered again under the same id, on every call before the notification is built.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationApi.prepare();
                String packageName = getString(R.string.fcm_channel_name);
                NotificationChannel mChannel = NotificationApi.newChannel(channelId, packageName);
                NotificationApi.applyDefaults(mChannel);
                mChannel.setVibrationPattern(vibrationPattern);
                NotificationApi.enableVibration(mChannel);
                mChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                NotificationApi.enableLights(mChannel);
                mNotificationManager.createNotificationChannel(mChannel);
                mChannel.setDescription(messageBody);
                n = NotificationApi.newBuilder(this, channelId)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setChannelId(channelId)
                        .setContentText(messageBody)
                        .setContentIntent(pendingIntent)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.fcm_color))
                        .setSmallIcon(R.drawable.ic_fcm_icon)
                        .setWhen(when)
                        .build();

            } else {
                // Before O there are no channels, so the sound is set on the builder; neither the
                // vibration pattern nor the color is applied here.
                n = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_fcm_icon)
                        .setWhen(when)
                        .setSound(defaultSoundUri)
                        .build();
            }
            // With the fixed id 1, each new notification replaces the previous one instead of
            // adding another.
            mNotificationManager.notify(1, n);
        }
    }

}
