/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

/** Makes messages of each kind. */
public class YWMessageChannel {

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        return new YWMessage(body, YWMessage.SUB_MSG_TYPE_TEXT);
    }

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(body, YWMessage.SUB_MSG_TYPE_CUSTOM);
    }

    /** A location message; its content is the address, with the coordinates after it. */
    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(address + " (" + latitude + ", " + longitude + ")");
        body.setSummary(address);
        return new YWMessage(body, YWMessage.SUB_MSG_TYPE_GEO);
    }
}
