/*
 * Connects the Service network calls to a CourseDetailView for the course detail screen. Each
 * public request method shows the view's wait indicator, starts one Service call with an anonymous
 * callback, and keeps the returned Subscription in a shared CompositeSubscription. Both callback
 * paths clear the wait indicator first, then either pass the error's app message to onFailure or
 * hand the typed response to the matching view method. onStop unsubscribes everything collected so
 * far.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.util.Log;

import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CourseDetailPresenter {

    private final Service service;
    private final CourseDetailView view;
    /**
     * Collects every request's Subscription so onStop can end them together; in RxJava 1, once
     * this composite is unsubscribed it immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions;

    public CourseDetailPresenter(Service service, CourseDetailView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    /**
     * Takes the course id as an int, while the other request methods here take it as a String.
     */
    public void addLearningHistory(String handle, int course_id, String last_video_id, String token) {
        // Shown before the call is issued; every callback in this class calls removeWait first, so
        // the indicator is cleared on success and on error alike.
        view.showWait();
        Subscription subscription = this.service.addLearningHistory(handle, course_id, last_video_id, token, new Service.GetLearningHistoryCallback() {

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(AddLearningHistoryResponse learningHistoryResponse) {
                view.removeWait();
                view.getLearningHistorySuccess(learningHistoryResponse);
            }
        });

        // Added only after the Service call has returned its Subscription, so onStop can
        // unsubscribe this request too.
        this.subscriptions.add(subscription);
    }
    public void likeCourse(final String handle,String course_id,final String token){
        view.showWait();
        Subscription subscription=this.service.likeCourse(handle, course_id, token, new Service.GetLikeCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(LikeResponse likeResponse) {
                view.removeWait();
                view.getLikeSuccess(likeResponse);
            }
        });

        this.subscriptions.add(subscription);
    }
    public void rateCourse(String handle,String course_id,String token,String rating){
        view.showWait();
        Subscription subscription=this.service.rateCourse(handle, course_id, token, rating, new Service.GetRatingCallback() {
            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(RatingResponse ratingResponse) {
                // Logs the response's data under the tag rating_success before the wait indicator
                // is cleared.
                Log.d("rating_success",ratingResponse.getData());
                view.removeWait();
                view.getRatingSuccess(ratingResponse);
            }
        });

        this.subscriptions.add(subscription);
    }

    public void getCourseDetail(String handle, String course_id, String token) {
        view.showWait();

        Subscription subscription = this.service.getCourseDetail(handle, course_id, token, new Service.GetCourseDetailCallback() {

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(CourseDetailResponse courseDetailResponse) {
                view.removeWait();
                view.getCourseDetailSuccess(courseDetailResponse);
            }
        });

        this.subscriptions.add(subscription);
    }

    /**
     * Both branches issue the same request and report through identical callbacks; scroll only
     * decides whether the wait indicator is shown first. With scroll true no showWait is issued,
     * yet both callbacks still call removeWait when the response or error arrives; with scroll
     * false the indicator is shown and then cleared the same way.
     */
    public void getRelatedCourse(String course_id, String handle, int page, boolean scroll, String token) {
        if (scroll) {
            Subscription subscription = this.service.getRelatedCourse(course_id, handle, page, token, new Service.GetRelatedCourseCallback() {

                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(RelatedResponse relatedResponse) {
                    view.removeWait();
                    view.getRelatedCourse(relatedResponse);
                }
            });

            this.subscriptions.add(subscription);
        } else {
            view.showWait();
            Subscription subscription = this.service.getRelatedCourse(course_id, handle, page, token, new Service.GetRelatedCourseCallback() {

                @Override
                public void onError(NetworkError networkError) {
                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }

                @Override
                public void onSuccess(RelatedResponse relatedResponse) {
                    view.removeWait();
                    view.getRelatedCourse(relatedResponse);
                }
            });

            this.subscriptions.add(subscription);
        }
    }

    /**
     * Passes the certificate URL through to Service.getCertificate unchanged; the view receives
     * whatever CertificateResponse the service delivers.
     */
    public void downLoadCertificate(String course_id, String certificateUrl, String token) {
        view.showWait();
        Subscription subscription = this.service.getCertificate(course_id, certificateUrl, token, new Service.GetCertificateCallback() {

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(CertificateResponse certificateResponse) {
                view.removeWait();
                view.getCertificateSuccess(certificateResponse);
            }
        });

        this.subscriptions.add(subscription);
    }

    /**
     * The CompositeSubscription is not replaced here, so any request started later on this
     * presenter is unsubscribed as soon as it is added.
     */
    public void onStop() {
        subscriptions.unsubscribe();

    }

    /**
     * Follows the same wait, request and report sequence as the other methods, ending in
     * getStartCourseSuccess on success.
     */
    public void startCourse(String handle, String courseId, String token) {
        view.showWait();
        Subscription subscription = this.service.startCourse(handle, courseId, token, new Service.GetStartCallback() {

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

            @Override
            public void onSuccess(StartCourseResponse startCourseResponse) {
                view.removeWait();
                view.getStartCourseSuccess(startCourseResponse);
            }
        });

        this.subscriptions.add(subscription);
    }
}
