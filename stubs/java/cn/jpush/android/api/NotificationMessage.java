// Stand-in for JPush's NotificationMessage (cn.jpush.android.api): a notification push as the receiver sees it.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
