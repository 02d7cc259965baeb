// Stand-in for JPush's JPushInterface (cn.jpush.android.api): clears notifications; deliver* play the push service's part.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_RECEIVE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_CALLBACK = "callback";
    public static final String CALLBACK_MESSAGE = "message";
    public static final String CALLBACK_ARRIVED = "arrived";
    public static final String CALLBACK_OPENED = "opened";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    private static final String CHANNEL = "jpush_stand_in";

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }

    /** Delivers a pass-through message to the app's receiver (onMessage). */
    public static void deliverMessage(Context context, CustomMessage message) {
        // Not a JPush call: in the library the push service delivers messages itself, while here a
        // test calls this to send the broadcast that the stub receiver turns into onMessage.
        Intent intent = intent(context, CALLBACK_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE, message.message);
        intent.putExtra(EXTRA_EXTRA, message.extra);
        context.sendBroadcast(intent);
    }

    /** Shows the notification, then tells the app's receiver it arrived (onNotifyMessageArrived). */
    public static void deliverNotificationArrived(Context context, NotificationMessage message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The library posts notifications with its own channel and layout; this stub uses one
        // fixed channel and the app's icon, or a system chat icon when the app has none, before
        // broadcasting the arrival.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .build();
        nm.notify(message.notificationId, notification);
        context.sendBroadcast(notificationIntent(context, CALLBACK_ARRIVED, message));
    }

    /** Tells the app's receiver that the user tapped the notification (onNotifyMessageOpened). */
    public static void deliverNotificationOpened(Context context, NotificationMessage message) {
        context.sendBroadcast(notificationIntent(context, CALLBACK_OPENED, message));
    }

    private static Intent notificationIntent(Context context, String callback, NotificationMessage message) {
        Intent intent = intent(context, callback);
        intent.putExtra(EXTRA_NOTIFICATION_ID, message.notificationId);
        intent.putExtra(EXTRA_TITLE, message.notificationTitle);
        intent.putExtra(EXTRA_CONTENT, message.notificationContent);
        intent.putExtra(EXTRA_EXTRA, message.notificationExtras);
        return intent;
    }

    private static Intent intent(Context context, String callback) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CALLBACK, callback);
        return intent;
    }
}
