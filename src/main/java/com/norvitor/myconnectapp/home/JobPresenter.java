/*
 * Drives the jobs screen: each method starts one Service request, adds the subscription to a
 * shared CompositeSubscription, clears the wait indicator in both callbacks, and forwards either
 * the response or the error's app message to JobView. The two paged lists honour a swipe flag that
 * skips showWait, while the sector and region lookups always show it. onStop unsubscribes every
 * stored request, and anything added to the unsubscribed composite later is cancelled at once.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.JobDetail.JobSectorResponse;
import com.norvitor.myconnectapp.model.JobBanner.JobBannerResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.subscriptions.CompositeSubscription;

public class JobPresenter {
    private final Service service;
    private final JobView view;
    private CompositeSubscription subscriptions;

    public JobPresenter(Service service, JobView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Takes domain before token and passes them to the service in that order.
     */
    public void getJobBannerContent(String domain, String token) {
        view.showWait();
        subscriptions.add(service.getJobBanner(domain, token, new Service.GetJobBannerCallback() {
            @Override
            public void onSuccess(JobBannerResponse response) {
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

    public void getListRecommendedJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                                       String sector, String region, String search, String orgId, int page, boolean swipe) {
        // swipe=true skips showWait; removeWait still runs when the request ends.
        if (!swipe) {
            view.showWait();
        }
        // Every filter argument goes to the service unchanged and in its declared order;
        // HomePresenter reaches this same call with null for the six filters between token and
        // search.
        subscriptions.add(service.getRecommendedJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, orgId, page, new Service.GetRecommendedJobsCallback() {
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

    public void getLatestJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                              String sector, String region, String search, String orgId, int page, boolean swipe) {
        if (!swipe) {
            view.showWait();
        }
        // Same argument list as recommended jobs; only the endpoint and the view callback,
        // getLatestJobListSuccess, differ.
        subscriptions.add(service.getLatestJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, orgId, page, new Service.GetRecommendedJobsCallback() {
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
     * Not paged and has no swipe flag, so the wait indicator is always shown; the result is a
     * JobSectorResponse sent to getSectorJobs.
     */
    public void getSectorJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                              String sector, String region, String search, String orgId) {
        view.showWait();
        subscriptions.add(service.getSectorJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, new Service.GetSectorJobsCallback() {
            @Override
            public void onSuccess(JobSectorResponse response) {
                view.removeWait();
                view.getSectorJobs(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    public void getRegionJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                              String sector, String region, String search, String orgId) {
        view.showWait();
        // Shares getSectorJobs' request shape and its callback type, GetSectorJobsCallback; only
        // the endpoint and the view method, getRegionJobs, differ.
        subscriptions.add(service.getRegionJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, new Service.GetSectorJobsCallback() {
            @Override
            public void onSuccess(JobSectorResponse response) {
                view.removeWait();
                view.getRegionJobs(response);
            }

            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }
        }));
    }

    /**
     * Call when the screen stops; the composite cannot take new requests afterwards, so a fresh
     * presenter is needed to load again.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }
}
