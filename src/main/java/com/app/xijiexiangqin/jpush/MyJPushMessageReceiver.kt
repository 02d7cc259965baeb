/*
 * Turns JPush events into app actions. Arriving notifications with a "data" key are dismissed when
 * MainActivity is current. Pass-through messages decode "data" into PushExtras with Gson: type 1
 * updates the cached user's card images, posts a sticky PhotoReviewEvent and shows a local
 * notification, while other messages with audit entries only post the event. Opened notifications
 * turn a Main url into a "pos" parameter, then route through PushUtil in the foreground or through
 * SplashActivity otherwise.
 */
package com.app.xijiexiangqin.jpush

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.constant.RoutePath
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.entity.Param
import com.app.xijiexiangqin.models.entity.PushExtras
import com.app.xijiexiangqin.models.event.PhotoReviewEvent
import com.app.xijiexiangqin.ui.activity.MainActivity
import com.app.xijiexiangqin.ui.activity.SplashActivity
import com.app.xijiexiangqin.utils.MyActivityLifecycleCallback
import com.app.xijiexiangqin.utils.PushUtil
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MyJPushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
        val extra = message.notificationExtras
        // JSONObject throws if the extras string is not valid JSON, so malformed extras end the
        // callback here.
        val jsonObject = JSONObject(extra)
        Log.e("TAG", "onMessageNotifyArrived: " + extra)
        if (jsonObject.has("data")) {
            // 当前处于识好感才清除，其它情况不清除
            val activity = MyActivityLifecycleCallback.getCurrentActivity()
            // If getCurrentActivity returns null, nothing is cleared. Otherwise the system
            // notification is removed only while MainActivity is current.
            if (activity?.get() is MainActivity) {
                JPushInterface.clearNotificationById(context, message.notificationId)
            }
        }
    }

    // 透传消息
    override fun onMessage(context: Context, message: CustomMessage) {
        super.onMessage(context, message)
        Log.e("TAG", "onMessage: " + message.extra + " \n, " + message.message)
        val jsonObject = JSONObject(message.extra)
        if (jsonObject.has("data")) {
            val data = jsonObject.getString("data")
            val pushExtras = Gson().fromJson(data, PushExtras::class.java)
            // Type 1 is the only branch that builds a visible notification, and its text reports
            // an approved photo.
            if (pushExtras.type == 1) {
                val list = UserManager.getCurrentUser()?.account?.loveCard?.otherImages
                // The first audit value is used only when the cached card has no other images, so
                // an existing list is never replaced. updateLocalUser then saves the cached user.
                if (list.isNullOrEmpty()) {
                    UserManager.getCurrentUser()?.account?.loveCard?.let { loveCard ->
                        pushExtras.audit?.firstOrNull()?.value?.let { value ->
                            loveCard.otherImages = arrayListOf(value)
                        }
                    }
                    UserManager.updateLocalUser()
                }
                // 更新
                EventBus.getDefault().postSticky(PhotoReviewEvent(1))

                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel whose id already exists does not add a second channel, so
                // building it on every message is allowed.
                val mNotificationChannel = NotificationChannel("incoming_notification_channel_id_133", "照片审核通过通知", NotificationManager.IMPORTANCE_HIGH)
                mNotificationChannel.description = "用于接收照片审核通过时提示。"
                mNotificationChannel.enableLights(true)
                mNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                mNotificationChannel.setBypassDnd(true) // 设置可绕过，请勿打扰模式
                mNotificationChannel.enableVibration(true)

                manager.createNotificationChannel(mNotificationChannel)
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
                // stacking a new one. Recent Android versions require the mutability flag on the
                // PendingIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // 8.0后，显示Notification必须调用依赖NotificationChannel
                val notification = Notification.Builder(context, "incoming_notification_channel_id_133").setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("审核结果").setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                    .setContentText("您的照片已审核通过").setContentIntent(pendingIntent).setAutoCancel(true)
                    .build()
                // With a fixed id, a newer approval replaces the earlier notification instead of
                // adding another.
                manager.notify(1099, notification)
            } else if (pushExtras.audit?.isNotEmpty() == true) {
                EventBus.getDefault().postSticky(PhotoReviewEvent(1))
            }
        }
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
        JPushInterface.clearNotificationById(context, message.notificationId)
        val extra = message.notificationExtras
        Log.e("TAG", "onNotifyMessageOpened: " + extra)
        val jsonObject = JSONObject(extra)
        if (jsonObject.has("data")) {
            val data = jsonObject.getString("data")
            val pushExtras = Gson().fromJson(data, PushExtras::class.java)
            if (pushExtras.url != null) {
                // 识好感
                if (pushExtras.url!!.startsWith(RoutePath.Main)) {
                    try {
                        // For "/app/main/2" the last segment gives pos 2, so the url becomes
                        // "/app/main" with params [pos, "2", int]. If the last segment is not a
                        // number, toInt throws, the error is swallowed and the url stays
                        // unchanged.
                        val pos = pushExtras.url!!.split("/").last().toInt()
                        pushExtras.url = RoutePath.Main
                        pushExtras.params = mutableListOf(Param("pos", pos.toString(), "int"))
                    } catch (_: Exception) {
                    }
                }

                if (MyActivityLifecycleCallback.isAppInForeground()) {
                    PushUtil.handlePush(context, pushExtras)
                } else {
                    val intent = Intent(context, SplashActivity::class.java)
                    // NEW_TASK is needed because the receiver context is not an Activity.
                    // CLEAR_TASK drops the old task so the app starts over at SplashActivity,
                    // which gets PushExtras as an intent extra. PushExtras must therefore stay
                    // Serializable or Parcelable.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.putExtra("pushExtras", pushExtras)
                    context.startActivity(intent)
                }
            }
        }
    }

}
