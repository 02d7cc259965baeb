// Stand-in for JPush's CustomMessage (cn.jpush.android.api): a pass-through (custom) push message.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
