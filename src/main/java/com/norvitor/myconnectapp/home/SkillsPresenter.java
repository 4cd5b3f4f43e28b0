/*
 * Presenter that runs the three skill list requests (all skills, learning history, recommended)
 * through Service and reports each result to a SkillsView. Each public fetch method optionally
 * shows a wait indicator, starts the request with a callback that removes the indicator and
 * forwards either the response or the error's app message, then adds the returned Subscription to
 * one shared CompositeSubscription. onStop unsubscribes that whole group at once, so it must come
 * after every request the screen cares about.
 */
package com.norvitor.myconnectapp.home;

import android.util.Log;

import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SkillsPresenter {
    private final Service service;
    private final SkillsView view;
    /**
     * Collects every request started here so onStop can cancel them together.
     */
    private CompositeSubscription subscriptions;


    public SkillsPresenter(Service service, SkillsView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    /**
     * The swipe flag only decides whether showWait is called first; both branches send the same
     * parameters and use identical callbacks. For example, swipe false shows the indicator, while
     * swipe true leaves the indicator to the pull-to-refresh gesture.
     */
    public void getAllSkills(String search,String sortBy,String category,String filter,int page, boolean swipe) {
        Subscription subscription;
        if (!swipe) {
            view.showWait();
            subscription = service.getAllSkills(search,sortBy,category,filter,page,new Service.GetAllSkillsListCallback() {
                @Override
                public void onSuccess(AllSkillResponse allSkillList) {
                    view.removeWait();
                    view.getAllSkillListSuccess(allSkillList);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        else{
            // No showWait here, yet the callbacks below still call removeWait, so the view
            // receives removeWait without a matching showWait.
            subscription = service.getAllSkills(search,sortBy,category,filter,page,new Service.GetAllSkillsListCallback() {
                @Override
                public void onSuccess(AllSkillResponse allSkillList) {
                    view.removeWait();
                    view.getAllSkillListSuccess(allSkillList);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        // Registered after the request starts, so the group can cancel it on onStop.
        subscriptions.add(subscription);
    }

    /**
     * Same pattern as getAllSkills but without a search term, with results going to
     * getLearningHistoryListSuccess.
     */
    public void getListLearningHistory(String sortBy,String type,String filter,int page, boolean swipe){
        Subscription subscription;
        if (!swipe) {
            view.showWait();
            subscription = service.getLearningHistoryList(sortBy,type,filter,page,new Service.GetLearningHistoryListCallback() {
                @Override
                public void onSuccess(RecommendedResponse response) {
                    view.removeWait();
                    view.getLearningHistoryListSuccess(response);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        else{
            subscription = service.getLearningHistoryList(sortBy,type,filter,page,new Service.GetLearningHistoryListCallback() {
                @Override
                public void onSuccess(RecommendedResponse response) {
                    view.removeWait();
                    view.getLearningHistoryListSuccess(response);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        subscriptions.add(subscription);
    }

    /**
     * Same pattern again, with a search term, with results going to getRecommendedListSuccess.
     */
    public void getListRecommended(String search,String sortBy,String type,String filter,int page, boolean swipe){
        Subscription subscription;
        // Debug line joining page and swipe, e.g. page 2 with swipe true logs "2..true".
        Log.d("dev_recom",""+page+".."+swipe);
        if (!swipe) {
            view.showWait();
            subscription = service.getRecommendedList(search,sortBy,type,filter,page,new Service.GetRecommendedListCallback() {
                @Override
                public void onSuccess(RecommendedResponse response) {
                    view.removeWait();
                    view.getRecommendedListSuccess(response);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        else{
            subscription = service.getRecommendedList(search,sortBy,type,filter,page,new Service.GetRecommendedListCallback() {
                @Override
                public void onSuccess(RecommendedResponse response) {
                    view.removeWait();
                    view.getRecommendedListSuccess(response);
                }

                @Override
                public void onError(NetworkError error) {
                    view.removeWait();
                    view.onFailure(error.getAppErrorMessage());
                }

            });
        }
        subscriptions.add(subscription);
    }



    /**
     * After CompositeSubscription.unsubscribe, RxJava unsubscribes any subscription added later
     * straight away, so fetches made after onStop on this presenter are cancelled as soon as they
     * are added.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }
}
