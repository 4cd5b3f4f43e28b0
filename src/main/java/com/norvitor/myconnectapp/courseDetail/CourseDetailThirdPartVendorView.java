/*
 * Declares the callbacks a third-party vendor course detail screen implements to receive request
 * results. showWait and removeWait bracket each request, and onFailure takes an error message
 * string. Each remaining method receives one typed response, covering course detail, related
 * courses, certificate, learning history, like, rating, start, and three booking-related
 * responses.
 */
package com.norvitor.myconnectapp.courseDetail;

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

public interface CourseDetailThirdPartVendorView {

    void showWait();
    void removeWait();
    void onFailure(String appErrorMessage);
    void getCourseDetailSuccess(CourseDetailThirdPartyVendorResponse coursDetailThirdPartyVendorResponse);
    void getRelatedCourse(RelatedResponse relatedResponse);
    void getCertificateSuccess(CertificateResponse certificateResponse);
    void getLearningHistorySuccess(AddLearningHistoryResponse historyResponse);
    void getLikeSuccess(LikeResponse likeResponse);
    void getRatingSuccess(RatingResponse ratingResponse);
    void getStartCourseSuccess(StartCourseResponse startCourseResponse);
    /**
     * The booking callbacks are named without the Success suffix used above, but each likewise
     * receives one typed response.
     */
    void bookCourse(BookCourseResponse bookCourseResponse);
    void getBookedCourseDetails(BookedCourseDetailResponse bookedCourseDetailResponse);
    void getBookingDetails(BookingDetailResponse bookedCourseDetailResponse);
}
