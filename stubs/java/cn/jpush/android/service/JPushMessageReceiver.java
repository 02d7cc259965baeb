// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service): turns the push broadcasts into callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub handles only its own broadcast and only the message, arrived and opened
        // callbacks; the JPush receiver also reports registration, connection and other events,
        // which never reach a subclass here.
        if (!JPushInterface.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String callback = intent.getStringExtra(JPushInterface.EXTRA_CALLBACK);
        if (JPushInterface.CALLBACK_MESSAGE.equals(callback)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
            return;
        }
        NotificationMessage message = new NotificationMessage();
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.CALLBACK_ARRIVED.equals(callback)) {
            onNotifyMessageArrived(context, message);
        } else if (JPushInterface.CALLBACK_OPENED.equals(callback)) {
            onNotifyMessageOpened(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
