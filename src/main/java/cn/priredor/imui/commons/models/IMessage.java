package cn.priredor.imui.commons.models;

import java.util.HashMap;

/** A chat message as the message list shows it. Java, so Kotlin callers may use property syntax. */
public interface IMessage {

    /** View types; MyMessage uses the ordinal (SEND_VOICE = 6, SEND_VIDEO = 8 as in their providers). */
    enum MessageType {
        EVENT, RECEIVE_TEXT, SEND_TEXT, RECEIVE_IMAGE, SEND_IMAGE, RECEIVE_VOICE, SEND_VOICE, RECEIVE_VIDEO, SEND_VIDEO
    }

    enum MessageStatus {
        RECEIVE_GOING, RECEIVE_SUCCEED, RECEIVE_FAILED, SEND_GOING, SEND_SUCCEED, SEND_FAILED
    }

    String getMsgId();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    String getProgress();

    HashMap<String, String> getExtras();

    long getDuration();

    IUser getFromUser();
}
