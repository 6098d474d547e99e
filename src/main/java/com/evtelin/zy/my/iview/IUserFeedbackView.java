/*
 * Exposes a feedback screen's image URL, account and feedback text as strings.
 */
package com.evtelin.zy.my.iview;

public interface IUserFeedbackView {
    String getImgUrl();
    String getAccount();
    String getFeedContent();
}
