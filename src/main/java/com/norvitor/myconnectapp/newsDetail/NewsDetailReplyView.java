/*
 * Callbacks NewsDetailReplyPresenter uses to toggle waiting and deliver replies or errors.
 */
package com.norvitor.myconnectapp.newsDetail;

public interface NewsDetailReplyView {
    void removeWait();
    void showWait();
    void onFailure(String appErrorMessage);
    void getReply(ReplyResponse response);
}
