/*
 * Drives the home screen's loads: each public method starts one Service request, adds the returned
 * subscription to a shared CompositeSubscription, and routes the result to a matching HomeView
 * callback. Both callbacks of every request call removeWait first, then either hand the response
 * to the view or pass the NetworkError's app message to onFailure. Paged loads take a swipe flag:
 * false shows the wait indicator before the request, true skips it, yet removeWait still runs when
 * the request ends. onStop unsubscribes the composite; in RxJava 1, anything added to an
 * unsubscribed CompositeSubscription is unsubscribed at once.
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
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.subscriptions.CompositeSubscription;

public class HomePresenter {
    private final Service service;
    private final HomeView view;
    /**
     * Created once per presenter and shared by all requests; it is the only handle for cancelling
     * them.
     */
    private CompositeSubscription subscriptions;

    public HomePresenter(Service service, HomeView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Not paged and has no swipe flag, so the wait indicator is always shown; it takes token then
     * domain, the reverse of JobPresenter's banner call.
     */
    public void getBannerContent(String token, String domain) {
        view.showWait();
        subscriptions.add(service.getBanner(token, domain, new Service.GetBannerCallback() {
            @Override
            public void onSuccess(BannerResponse response) {
                view.removeWait();
                view.getBanner(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getListRecommended(String token, String domain, String orgId, String search, int page, boolean swipe) {
        // For example, a call with swipe=true leaves the indicator alone, while a call with
        // swipe=false shows it; removeWait runs in both cases.
        if (!swipe) {
            view.showWait();
        }
        subscriptions.add(service.getRecommendedList(token, domain, orgId, search, page, new Service.GetRecommendedListCallback() {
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
        }));
    }

    /**
     * Unlike the recommended list, this sends no orgId; its RecommendedResponse goes to
     * getLearningHistoryListSuccess, which is how the view tells the lists apart.
     */
    public void getListLearningHistory(String token, String domain, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        subscriptions.add(service.getLearningHistoryList(token, domain, search, page, new Service.GetLearningHistoryListCallback() {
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
        }));
    }

    public void getListTrendingHistory(String token, String domain, String orgId, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // Reuses GetRecommendedListCallback because trending also yields a RecommendedResponse;
        // only the service call and the view method differ from getListRecommended.
        subscriptions.add(service.getTrendingList(token, domain, orgId, search, page, new Service.GetRecommendedListCallback() {
            @Override
            public void onSuccess(RecommendedResponse response) {
                view.removeWait();
                view.getTrendingLearningListSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    /**
     * Single unpaged request that always shows the wait indicator; its LatestNewsFirstApiResponse
     * is a different type from the paged getLatestNews result.
     */
    public void getLatestNewsFirstApi(String token, String domain, String userId, String ahqId) {
        view.showWait();
        subscriptions.add(service.getLatestNewsFirstApi(token, domain, userId, ahqId, new Service.GetLatestNewsFirstApiCallback() {
            @Override
            public void onSuccess(LatestNewsFirstApiResponse response) {
                view.removeWait();
                view.getLatestNewsFirstApiSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    /**
     * Takes a ready URL instead of token and domain. The service receives url, page, search, while
     * this method's order is url, page, swipe, search, so check positions when editing.
     */
    public void getLatestNews(String url, int page, boolean swipe, String search) {
        if (!swipe) {
            view.showWait();
        }
        subscriptions.add(service.getLatestNews(url, page, search, new Service.GetLatestNewsCallback() {
            @Override
            public void onSuccess(LatestNewsResponse response) {
                view.removeWait();
                view.getLatestNewsSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getListRecommendedJobs(String token, String domain, String orgId, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // The service takes domain before token, the reverse of this method's parameters; the six
        // nulls fill currency, salaryTo, salaryFrom, jobType, sector and region, the names
        // JobPresenter gives those positions.
        subscriptions.add(service.getRecommendedJobs(domain, token, null, null, null, null, null, null, search, orgId, page, new Service.GetRecommendedJobsCallback() {
            @Override
            public void onSuccess(RecommendedJobResponse response) {
                view.removeWait();
                view.getRecommendedJobListSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getLatestJobs(String token, String domain, String orgId, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // Same argument layout as the recommended-jobs call, including the six null filters, but
        // it uses the latest-jobs endpoint and getLatestJobListSuccess.
        subscriptions.add(service.getLatestJobs(domain, token, null, null, null, null, null, null, search, orgId, page, new Service.GetRecommendedJobsCallback() {
            @Override
            public void onSuccess(RecommendedJobResponse response) {
                view.removeWait();
                view.getLatestJobListSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    /**
     * Always shows the wait indicator; the result goes to getVideoBannerSuccess.
     */
    public void getVideoBanner(String token, String domain) {
        view.showWait();
        subscriptions.add(service.getVideoBanner(token, domain, new Service.GetVideoBannerCallback() {
            @Override
            public void onSuccess(VideoBannerResponse response) {
                view.removeWait();
                view.getVideoBannerSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getAllSkills(String token, String domain, String orgId, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // Follows the paged pattern with orgId; its AllSkillResponse goes to
        // getAllSkillListSuccess.
        subscriptions.add(service.getAllSkills(token, domain, orgId, search, page, new Service.GetAllSkillsListCallback() {
            @Override
            public void onSuccess(AllSkillResponse response) {
                view.removeWait();
                view.getAllSkillListSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getUpcomingEvents(String token, String domain, String search, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // The callback type is GetRelatedEventCallback, but it delivers an UpcomingEventResponse;
        // no orgId is sent for this list.
        subscriptions.add(service.getUpcomingEvents(token, domain, search, page, new Service.GetRelatedEventCallback() {
            @Override
            public void onSuccess(UpcomingEventResponse response) {
                view.removeWait();
                view.getUpcomingEventsListSuccess(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    /**
     * Call when the screen stops; the composite cannot be reused afterwards, so create a new
     * presenter before loading again.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }
}
