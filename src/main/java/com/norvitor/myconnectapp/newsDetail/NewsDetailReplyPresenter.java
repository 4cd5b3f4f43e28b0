/*
 * Presenter that loads the replies to one comment through Service and passes the result or the
 * error message to a NewsDetailReplyView. Its subscriptions are collected so that onStop can
 * cancel them together.
 */
package com.norvitor.myconnectapp.newsDetail;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NewsDetailReplyPresenter {
    private final Service service;
    private final NewsDetailReplyView view;
    private CompositeSubscription subscriptions;

    public NewsDetailReplyPresenter(Service service, NewsDetailReplyView view){
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    /**
     * Does not call showWait itself, but both outcomes call removeWait before delivering the reply
     * or the error message.
     */
    public void getReply( String articleId, String commentId) {

        Subscription courseSubscription = service.getReply( articleId, commentId, new Service.GetReplyCallback() {
            @Override
            public void onSuccess(ReplyResponse replyResponse) {
                view.removeWait();
                view.getReply(replyResponse);
            }
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(courseSubscription);
    }

    /**
     * Cancels the reply request; in RxJava 1 any request added after this is unsubscribed
     * immediately.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }


}
