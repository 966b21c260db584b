package com.pelvonix.myunitbuzz;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvonix.myunitbuzz.controller.SplashScreenActivity;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Map;

/**
 * Receives the chat pushes and the device token. A push is handed to DashboardActivity, which
 * stores it and decides whether to show it with NotifyMessage; when no dashboard is in the
 * foreground to take it, it is shown here, and MyService fetches it once the app runs signed in.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "chat_messages";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Broadcasts the message, ordered, as CHAT_PUSH_NOTIFICATION with the RemoteMessage itself
     * under REMOTE_MESSAGE, which is what DashboardActivity's receiver reads; its receiver answers
     * RESULT_OK. Unanswered, the message is shown as DashboardActivity shows one: its text, else
     * "Image" or "Audio".
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Intent intent = new Intent("CHAT_PUSH_NOTIFICATION");
        intent.putExtra("REMOTE_MESSAGE", remoteMessage);
        sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                Map<String, String> data = remoteMessage.getData();
                if (getResultCode() != Activity.RESULT_OK) {
                    if (Utils.isValidString(data.get("contents"))) {
                        NotifyMessage(context, data.get("contents"), Utils.validateString(data.get("title")), true);
                    } else if (Utils.isValidString(data.get("ImageFilePath"))) {
                        NotifyMessage(context, "Image", Utils.validateString(data.get("title")), true);
                    } else if (Utils.isValidString(data.get("AudioFilePath"))) {
                        NotifyMessage(context, "Audio", Utils.validateString(data.get("title")), true);
                    }
                }
            }
        }, null, Activity.RESULT_CANCELED, null, null);
    }

    /**
     * Kept where SharedPreferenceValues.mGetGCMValue() reads it; it is sent with the device
     * details at the splash and at sign-in.
     */
    @Override
    public void onNewToken(String token) {
        SharedPreferenceValues.mSaveGCMValue(this, token);
    }

    /**
     * Shows one notification (a newer one replaces it). A tap opens SplashScreenActivity in a new
     * task; when isChatMessage is true, the intent carries the extra "messageFrom", which makes
     * the splash open the dashboard on the chat page (the splash only checks that the key is
     * there).
     */
    public static void NotifyMessage(Context context, String message, String title, boolean isChatMessage) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel; creating an existing one again changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat messages", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (isChatMessage) {
            intent.putExtra("messageFrom", title);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
