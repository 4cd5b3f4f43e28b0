/*
 * Contract a course detail screen implements so a presenter can report progress, errors and
 * results. showWait and removeWait bracket each request, and onFailure receives a displayable
 * error message. Each remaining method receives the one typed response for the call it completes.
 */
package com.norvitor.myconnectapp.courseDetail;

import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;

public interface CourseDetailView {

    void showWait();

    void removeWait();

    void onFailure(String appErrorMessage);

    void getCourseDetailSuccess(CourseDetailResponse data);

    void getRelatedCourse(RelatedResponse data);

    void getStartCourseSuccess(StartCourseResponse data);

    void getLearningHistorySuccess(AddLearningHistoryResponse data);

    void getRatingSuccess(RatingResponse data);

    void getLikeSuccess(LikeResponse data);

    void getCertificateSuccess(CertificateResponse data);

}
