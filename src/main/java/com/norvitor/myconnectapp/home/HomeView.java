/*
 * Callbacks that HomePresenter drives: showWait and removeWait bracket requests, onFailure
 * receives the error's app message, and each other method receives one successful response.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Banner.BannerResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsFirstApiResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsResponse;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;
import com.norvitor.myconnectapp.model.VideoPreview.VideoBannerResponse;

public interface HomeView {

    void showWait();

    /**
     * Called after every success or error, including swipe loads that never called showWait, so it
     * must cope with having no matching showWait.
     */
    void removeWait();

    void onFailure(String message);

    void getBanner(BannerResponse response);

    void getRecommendedListSuccess(RecommendedResponse response);

    /**
     * The recommended, learning-history and trending lists all arrive as RecommendedResponse;
     * which method is called is the only thing that tells them apart.
     */
    void getLearningHistoryListSuccess(RecommendedResponse response);

    void getTrendingLearningListSuccess(RecommendedResponse response);

    void getLatestNewsFirstApiSuccess(LatestNewsFirstApiResponse response);

    void getLatestNewsSuccess(LatestNewsResponse response);

    void getRecommendedJobListSuccess(RecommendedJobResponse response);

    void getLatestJobListSuccess(RecommendedJobResponse response);

    void getVideoBannerSuccess(VideoBannerResponse response);

    void getAllSkillListSuccess(AllSkillResponse response);

    void getUpcomingEventsListSuccess(UpcomingEventResponse response);
}
