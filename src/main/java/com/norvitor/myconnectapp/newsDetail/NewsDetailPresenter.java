/*
 * Presenter that starts comment loads and poll votes through Service and reports results to a
 * NewsDetailView. Each request passes a callback that first calls removeWait and then delivers
 * either the response or the error message. Every subscription goes into one
 * CompositeSubscription, so onStop cancels all of them at once.
 */
package com.norvitor.myconnectapp.newsDetail;

import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NewsDetailPresenter {
    private final Service service;
    private final NewsDetailView view;
    /**
     * Holds every running request so onStop can cancel them together. After unsubscribe, RxJava 1
     * immediately unsubscribes anything added later, so requests made after onStop are cancelled
     * at once.
     */
    private CompositeSubscription subscriptions;

    public NewsDetailPresenter(Service service, NewsDetailView view){
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    /**
     * Both branches make the same request and handle the result the same way. Only the non-first
     * load calls showWait, so the first load shows no wait indicator but still gets removeWait
     * when it finishes.
     */
    public void getComments( String articleId, String lastId, int count, boolean isFirst) {

        if(isFirst){

            Subscription courseSubscription = service.getComments( articleId, lastId,count, new Service.GetCommentCallback() {
                @Override
                public void onSuccess(CommentResponse commentResponse) {
                    view.removeWait();
                    view.getComments(commentResponse);
                }
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }
            });
            subscriptions.add(courseSubscription);

        }else{

            view.showWait();
            Subscription courseSubscription = service.getComments( articleId, lastId,count, new Service.GetCommentCallback() {
                @Override
                public void onSuccess(CommentResponse commentResponse) {
                    view.removeWait();
                    view.getComments(commentResponse);
                }
                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }
            });

            subscriptions.add(courseSubscription);
        }
    }

    /**
     * Cancels pending requests so their callbacks no longer reach a stopped view.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Sends a vote with several selected options; success goes to voteSuccess and failure to
     * onFailure with the error's app message.
     */
    public void voteMultiple(String articleId,String type,ArrayList<String> options) {

        view.showWait();
        Subscription courseSubscription = service.voteMultiple(articleId,type, options, new Service.GetVoteCallback() {
            @Override
            public void onSuccess(VoteResponse voteResponse) {
                view.removeWait();
                view.voteSuccess(voteResponse);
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
     * Same flow as voteMultiple, but with a single option string.
     */
    public void voteSingle(String articleId,String type,String options) {

        view.showWait();
        Subscription courseSubscription = service.voteSingle(articleId, type, options, new Service.GetVoteCallback() {
            @Override
            public void onSuccess(VoteResponse voteResponse) {
                view.removeWait();
                view.voteSuccess(voteResponse);
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });

        subscriptions.add(courseSubscription);
    }

}
