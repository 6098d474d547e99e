/*
 * Stand-in for the Alibaba IM (Baichuan/OpenIM) SDK, which is not served here: only the members the app calls,
 * working in memory in this process (no IM server is reached).
 */
package com.alibaba.mobileim.channel.event;

/** Result of an IM call; the stand-in calls it on the main thread. */
public interface IWxCallback {
    void onSuccess(Object... results);

    void onProgress(int progress);

    void onError(int code, String info);
}
