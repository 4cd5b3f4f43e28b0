/*
 * Drives the third-party vendor course detail screen. Each public method starts one network
 * request through Service and passes an anonymous callback that reports the outcome back to the
 * view. Most calls show a wait indicator before the request and remove it in the callbacks. They
 * then hand the typed response to a view method, or pass the error's app message to onFailure.
 * Every returned Subscription goes into one CompositeSubscription, so onStop can cancel all
 * requests still in flight before they call into a view that has stopped.
 */
package com.norvitor.myconnectapp.courseDetail;

import android.util.Log;

import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookCourseResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookedCourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookingDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailThirdPartyVendorResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CourseDetailThirdPartyVendorPresenter {

    /**
     * Target of every callback; the presenter never checks whether the view is still showing, so
     * cancelling through onStop is what stops late calls.
     */
    private final CourseDetailThirdPartVendorView view;
    private final Service service;

    /**
     * Holds every request this presenter starts until onStop; it is created once in the
     * constructor and never replaced.
     */
    private CompositeSubscription subscriptions;

    public CourseDetailThirdPartyVendorPresenter( Service service, CourseDetailThirdPartVendorView view) {
        this.service = service;
        this.view = view;
        subscriptions = new CompositeSubscription();
    }


    /**
     * Cancels all outstanding requests. In RxJava 1, a CompositeSubscription that has been
     * unsubscribed at once unsubscribes anything added to it later. Requests started on this
     * presenter after onStop are therefore cancelled immediately, so a screen that comes back
     * needs a new presenter.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }


    /**
     * Loads the course detail for one user, client and course; on success the whole response goes
     * to getCourseDetailSuccess.
     */
    public void getCourseDetailThirdPartyVendor(String strUserId,String strClientId,String strCourseId) {
        view.showWait();

        Subscription subscription = service.getCourseDetailThirdPartyVendor(strUserId,strClientId,strCourseId,new Service.GetCourseDetailThirdPartyVendorCallback() {
            @Override
            public void onSuccess(CourseDetailThirdPartyVendorResponse data) {

                view.removeWait();
                view.getCourseDetailSuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        // Adding the subscription is what lets onStop cancel this request; a request left out of
        // the composite would still call back into the view after the screen stops.
        subscriptions.add(subscription);
    }

    /**
     * Fetches one page of related courses starting at offset. pageEnd only decides whether the
     * wait indicator is shown: when true the request runs without showWait, and when false
     * showWait is called first. Both branches call removeWait in their callbacks and deliver to
     * the same view method.
     */
    public void getRelatedCourse(String strCourseId, String strLanguage, int offset, boolean pageEnd, String strClientId) {

        if (pageEnd){
            Subscription subscription = service.getRelatedCourse(strCourseId, strLanguage, offset, strClientId,new Service.GetRelatedCourseCallback() {
                @Override
                public void onSuccess(RelatedResponse data) {

                    view.removeWait();
                    view.getRelatedCourse(data);
                }

                @Override
                public void onError(NetworkError networkError) {

                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }

            });

            subscriptions.add(subscription);
        }else {
            view.showWait();
            Subscription subscription = service.getRelatedCourse(strCourseId, strLanguage, offset, strClientId,new Service.GetRelatedCourseCallback() {
                @Override
                public void onSuccess(RelatedResponse data) {

                    view.removeWait();
                    view.getRelatedCourse(data);
                }

                @Override
                public void onError(NetworkError networkError) {

                    view.removeWait();
                    view.onFailure(networkError.getAppErrorMessage());
                }

            });

            subscriptions.add(subscription);
        }

    }

    /**
     * Starts the course for the user; the StartCourseResponse goes to getStartCourseSuccess after
     * the wait indicator is removed, and errors go to onFailure.
     */
    public void startCourse(String strUserId, String strCourseId, String strClientId) {
        view.showWait();

        Subscription subscription = service.startCourse(strUserId,strCourseId,strClientId,new Service.GetStartCallback() {
            @Override
            public void onSuccess(StartCourseResponse data) {

                view.removeWait();
                view.getStartCourseSuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * pursuingCerificate is sent as an int here, while bookCourse takes the same idea as a
     * boolean; callers must pass the form each method expects.
     */
    public void addLearningHistory(String strLanguage, int pursuingCerificate, String strCourseId, String strClientId) {
        view.showWait();

        Subscription subscription = service.addLearningHistory(strLanguage,pursuingCerificate,strCourseId,strClientId,new Service.GetLearningHistoryCallback() {
            @Override
            public void onSuccess(AddLearningHistoryResponse data) {

                view.removeWait();
                view.getLearningHistorySuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * The rating travels as a String, so any conversion from a numeric value is left to the
     * caller. On success the response's data is written to the debug log before the view is
     * updated.
     */
    public void rateCourse(String strUserId, String strCourseId, String strRating, String strClientId) {
        view.showWait();

        Subscription subscription = service.rateCourse(strUserId,strCourseId,strRating,strClientId,new Service.GetRatingCallback() {
            @Override
            public void onSuccess(RatingResponse data) {
                Log.d("devlog_rating_success",data.getData());
                view.removeWait();
                view.getRatingSuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * Sends a like for the course; the presenter keeps no like state of its own, so the view must
     * rely on the LikeResponse to update what it shows.
     */
    public void likeCourse(String strUserId, String strCourseId, String strClientId) {
        view.showWait();

        Subscription subscription = service.likeCourse(strUserId,strCourseId,strClientId,new Service.GetLikeCallback() {
            @Override
            public void onSuccess(LikeResponse data) {

                view.removeWait();
                view.getLikeSuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * Books the course under the given first and last name; pursuingCerificate is passed through
     * unchanged to Service.bookCourse as a boolean.
     */
    public void bookCourse(String strUserId, String strCourseId, boolean pursuingCerificate, String strFirstName, String strLastName, String strClientId) {
        view.showWait();

        Subscription subscription = service.bookCourse(strUserId,strCourseId,pursuingCerificate,strFirstName,strLastName,strClientId,new Service.GetBookCourseCallback() {
            @Override
            public void onSuccess(BookCourseResponse data) {
                view.removeWait();
                view.bookCourse(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }



    /**
     * Requests the certificate for the course in the given language; on success the wait indicator
     * is removed and the response goes to getCertificateSuccess.
     */
    public void downLoadCertificate(String strLanguage, String strCourseId, String strClientId) {
        view.showWait();

        Subscription subscription = service.getCertificate(strLanguage,strCourseId,strClientId,new Service.GetCertificateCallback() {
            @Override
            public void onSuccess(CertificateResponse data) {
                view.removeWait();

                view.getCertificateSuccess(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * Fetches details of a booked course for the given language and client; results go to
     * getBookedCourseDetails and errors to onFailure.
     */
    public void getBookedCourseDetail(String strLanguage, String strCourseId, String strClientId) {
        view.showWait();

        Subscription subscription = service.getBookedCourseDetails(strLanguage,strCourseId,strClientId,new Service.GetBookedCourseDetailsCallback() {
            @Override
            public void onSuccess(BookedCourseDetailResponse data) {
                view.removeWait();
                view.getBookedCourseDetails(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }

    /**
     * Fetches booking details for a course; strSubScribeType is passed unchanged to
     * Service.getBookingDetails together with language and client.
     */
    public void getBookingsDetail(String strLanguage, String strCourseId, String strSubScribeType, String strClientId) {
        view.showWait();

        Subscription subscription = service.getBookingDetails(strLanguage,strCourseId,strSubScribeType,strClientId,new Service.GetBookingDetailsCallback() {
            @Override
            public void onSuccess(BookingDetailResponse data) {
                view.getBookingDetails(data);
            }

            @Override
            public void onError(NetworkError networkError) {

                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }

        });

        subscriptions.add(subscription);
    }
}
