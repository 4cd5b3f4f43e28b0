/*
 * Callbacks NewsDetailPresenter calls to toggle waiting and deliver comments, vote results or
 * error messages.
 */
package com.norvitor.myconnectapp.newsDetail;

public interface NewsDetailView {
    void removeWait();
    void showWait();
    void onFailure(String appErrorMessage);
    void getComments(CommentResponse commentResponse);
    void voteSuccess(VoteResponse commentResponse);
}
