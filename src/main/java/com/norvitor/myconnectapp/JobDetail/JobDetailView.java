/*
 * Callbacks for a job-detail request: the result, a failure message, and wait-state toggles.
 */
package com.norvitor.myconnectapp.JobDetail;

public interface JobDetailView {
    void getJobDetailSuccess(JobsDetailResponse jobsDetailResponse);
    void onFailure(String message);
    void showWait();
    void removeWait();
}
