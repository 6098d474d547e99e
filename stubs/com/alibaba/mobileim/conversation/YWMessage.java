/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.conversation;

/** A message: its body, its kind, who sent it and when (set when it is sent). */
public class YWMessage {

    public static final int SUB_MSG_TYPE_TEXT = 0;
    public static final int SUB_MSG_TYPE_GEO = 1;
    public static final int SUB_MSG_TYPE_CUSTOM = 2;

    private final YWMessageBody messageBody;
    private final int subType;
    private String authorUserId;
    private long time;

    YWMessage(YWMessageBody messageBody, int subType) {
        this.messageBody = messageBody;
        this.subType = subType;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public int getSubType() {
        return subType;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    void setSent(String authorUserId, long time) {
        this.authorUserId = authorUserId;
        this.time = time;
    }

    long getTime() {
        return time;
    }

    /** The text a list shows for this message: the summary if one was set, else the content. */
    public String getSummaryText() {
        String s = messageBody.getSummary();
        return s != null ? s : messageBody.getContent();
    }
}
