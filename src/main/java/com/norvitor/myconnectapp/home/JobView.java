/*
 * Callbacks that JobPresenter drives: showing and clearing the wait indicator, a failure message,
 * and one method per successful response; getSectorJobs and getRegionJobs both receive a
 * JobSectorResponse.
 */
package com.norvitor.myconnectapp.home;

import com.norvitor.myconnectapp.JobDetail.JobSectorResponse;
import com.norvitor.myconnectapp.model.JobBanner.JobBannerResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;

public interface JobView {

    void showWait();

    /**
     * Also called after swipe loads that skipped showWait.
     */
    void removeWait();

    void onFailure(String appErrorMessage);

    void getBanner(JobBannerResponse jobBannerResponse);

    void getRecommendedJobListSuccess(RecommendedJobResponse recommendedJobResponse);

    void getLatestJobListSuccess(RecommendedJobResponse latestJobListResponse);

    void getSectorJobs(JobSectorResponse jobSectorResponse);

    void getRegionJobs(JobSectorResponse jobSectorResponse);
}
