/*
 * Retrofit interface of the main API (paths under BASE_URL) and the news host (NEWS_URL).
 * Authorization carries the bare token here; RetrofitApi's client sends it as "Bearer <token>".
 * Null query values are left out of the URL.
 */
package com.norvitor.myconnectapp.networking;

import com.norvitor.myconnectapp.JobDetail.JobSectorResponse;
import com.norvitor.myconnectapp.JobDetail.JobsDetailResponse;
import com.norvitor.myconnectapp.eventDetail.AttendingResponse;
import com.norvitor.myconnectapp.eventDetail.EventDetailResponse;
import com.norvitor.myconnectapp.eventDetail.GoingResponse;
import com.norvitor.myconnectapp.home.MoreSectorResponse;
import com.norvitor.myconnectapp.inviteLearner.EditParticipantsResponse;
import com.norvitor.myconnectapp.inviteLearner.LearnerResponse;
import com.norvitor.myconnectapp.model.AllSkills.AllSkillResponse;
import com.norvitor.myconnectapp.model.Banner.BannerResponse;
import com.norvitor.myconnectapp.model.CourseDetail.AddLearningHistoryResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookCourseResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookedCourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.BookingDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CertificateResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailThirdPartyVendorResponse;
import com.norvitor.myconnectapp.model.CourseDetail.LikeResponse;
import com.norvitor.myconnectapp.model.CourseDetail.RatingResponse;
import com.norvitor.myconnectapp.model.CourseDetail.StartCourseResponse;
import com.norvitor.myconnectapp.model.JobBanner.JobBannerResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsFirstApiResponse;
import com.norvitor.myconnectapp.model.LatestNews.LatestNewsResponse;
import com.norvitor.myconnectapp.model.Login.LoginWrapper;
import com.norvitor.myconnectapp.model.Recommended.RecommendedResponse;
import com.norvitor.myconnectapp.model.RecommendedJob.RecommendedJobResponse;
import com.norvitor.myconnectapp.model.RelatedCourses.RelatedResponse;
import com.norvitor.myconnectapp.model.SelectDomain.SelectDomainWrapper;
import com.norvitor.myconnectapp.model.UpcomingEvents.UpcomingEventResponse;
import com.norvitor.myconnectapp.model.VideoPreview.VideoBannerResponse;
import com.norvitor.myconnectapp.myBookings.BookingsInfoResponse;
import com.norvitor.myconnectapp.newsDetail.CommentResponse;
import com.norvitor.myconnectapp.newsDetail.ReplyResponse;
import com.norvitor.myconnectapp.newsDetail.VoteResponse;
import com.norvitor.myconnectapp.notifications.NotificationResponse;
import com.norvitor.myconnectapp.profile.BillingInfoResponse;
import com.norvitor.myconnectapp.profile.CheckEmailResponse;
import com.norvitor.myconnectapp.profile.SendInvitationResponse;
import com.norvitor.myconnectapp.profile.UnsubscribeResponse;
import com.norvitor.myconnectapp.profile.UpdateInfoResponse;
import com.norvitor.myconnectapp.profile.UpdatePasswordResponse;
import com.norvitor.myconnectapp.profile.UploadImageResponse;
import com.norvitor.myconnectapp.profile.UserInfoResponse;
import com.norvitor.myconnectapp.skillsDetail.CategoriesListResponse;
import com.norvitor.myconnectapp.skillsDetail.GroupsListResponse;
import com.norvitor.myconnectapp.skillsDetail.SubSectionCourseResponse;
import com.norvitor.myconnectapp.skillsDetail.VideoBannerResponseSkills;
import com.norvitor.myconnectapp.wallet.CreditWalletInfoResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

import static com.norvitor.myconnectapp.retrofit.RestApiService.AUTHORIZATION;

/**
 * Retrofit builds each call from these annotations. A relative path such as login is appended to
 * the base URL, giving BASE_URL + login, while an absolute path replaces the base URL.
 */
public interface NetworkService {

    /**
     * Must keep its trailing slash: Retrofit rejects a base URL whose path does not end in one,
     * and the relative paths below resolve under mobile-api/.
     */
    String BASE_URL = "https://base-api.portal.example/mobile-api/";
    /**
     * An absolute prefix, so the comment and vote paths built from it bypass the base URL. They
     * declare no domain or Authorization header and carry a userToken query instead.
     */
    String NEWS_URL = "https://api.news.example/api/thirdparty/news-feed/";
    /**
     * Header name for the subdomain value on most calls; HttpUrlConnectionPost sends the same
     * name.
     */
    String DOMAIN = "domain";

    /**
     * Declares no Authorization header; the map body carries the credentials.
     */
    @POST("login")
    Observable<LoginWrapper> login(@Header(DOMAIN) String domain, @Body Map<String, Object> body);

    /**
     * Needs neither header. The subdomain goes into the path percent-encoded, so a slash in it
     * becomes %2F instead of starting a new segment.
     */
    @GET("sub-domain/{subDomain}")
    Observable<SelectDomainWrapper> getSubDomain(@Path("subDomain") String subDomain);

    /**
     * A null token or domain drops that header, because Retrofit skips null header values.
     */
    @GET("course/{courseId}")
    Observable<CourseDetailResponse> getCourseDetail(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId);

    /**
     * page is an int, so it is always sent, even as page=0.
     */
    @GET("course/{courseId}/related")
    Observable<RelatedResponse> getRelatedCourse(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId, @Query("page") int page);

    @POST("course/{courseId}/like")
    Observable<LikeResponse> likeCourse(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId);

    /**
     * The body map becomes the request body through the configured converter.
     */
    @POST("course/{courseId}/rating")
    Observable<RatingResponse> rateCourse(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId, @Body Map<String, Object> body);

    /**
     * An empty-bodied POST like likeCourse; the course is identified only by the path.
     */
    @POST("course/{courseId}/start")
    Observable<StartCourseResponse> startCourse(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId);

    /**
     * No path id: the course and the time spent travel in the body map.
     */
    @POST("learning-history")
    Observable<AddLearningHistoryResponse> addLearningHistory(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    /**
     * The same course id path as getCourseDetail, with the certificate segment appended.
     */
    @GET("course/{courseId}/certificate")
    Observable<CertificateResponse> getCertificate(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId);

    /**
     * Uses the vendor-course path and its own response model rather than CourseDetailResponse.
     */
    @GET("vendor-course/{courseId}")
    Observable<CourseDetailThirdPartyVendorResponse> getCourseDetailThirdPartyVendor(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId);

    /**
     * Keyed by booking id, not course id, unlike getBookingDetails below.
     */
    @GET("booked-course-details/{bookingId}")
    Observable<BookedCourseDetailResponse> getBookedCourseDetails(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("bookingId") String bookingId);

    /**
     * With voucherCode null the URL is just booking-course-details/{id}; with a code it gains
     * ?voucherCode=....
     */
    @GET("booking-course-details/{courseId}")
    Observable<BookingDetailResponse> getBookingDetails(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("courseId") String courseId, @Query("voucherCode") String voucherCode);

    /**
     * The booking data goes only in the body; the path carries no id.
     */
    @POST("book-course")
    Observable<BookCourseResponse> bookCourse(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    /**
     * eventId is percent-encoded as one path segment.
     */
    @GET("event/{eventId}")
    Observable<EventDetailResponse> getEventDetail(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("eventId") String eventId);

    /**
     * Shares UpcomingEventResponse with getUpcomingEvents, so both lists parse into the same item
     * type.
     */
    @GET("event/{eventId}/related")
    Observable<UpcomingEventResponse> getRelatedEvent(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("eventId") String eventId, @Query("page") int page);

    /**
     * Returns the attendee list in one reply; it takes no page parameter.
     */
    @GET("event/{eventId}/attendees")
    Observable<AttendingResponse> getUserList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("eventId") String eventId);

    /**
     * The body map carries the chosen status for this event.
     */
    @POST("event/{eventId}/going")
    Observable<GoingResponse> setEventGoing(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("eventId") String eventId, @Body Map<String, Object> body);

    /**
     * search and page join the query in parameter order, for example
     * upcoming-events?search=art&page=2.
     */
    @GET("upcoming-events")
    Observable<UpcomingEventResponse> getUpcomingEvents(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("search") String search, @Query("page") int page);

    /**
     * jobId becomes one encoded path segment under job/.
     */
    @GET("job/{jobId}")
    Observable<JobsDetailResponse> getJobDetail(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("jobId") String jobId);

    /**
     * Takes only a search filter, with no page parameter.
     */
    @GET("learners-for-group-booking")
    Observable<LearnerResponse> getLearnerList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("search") String search);

    /**
     * The added and removed participant lists travel together in one body.
     */
    @POST("edit-invited-participants")
    Observable<EditParticipantsResponse> editParticipants(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    /**
     * page and perPage are both ints, so both are always sent.
     */
    @GET("my-bookings")
    Observable<BookingsInfoResponse> getMyBookings(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("page") int page, @Query("perPage") int perPage, @Query("search") String search);

    /**
     * Paged by lastItemId and limit, not by page number; limit is an int and is always sent.
     */
    @GET("notifications")
    Observable<NotificationResponse> getNotifications(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("lastItemId") String lastItemId, @Query("limit") int limit);

    /**
     * Returns the same MoreSectorResponse model as getSectorMenu, so one callback type handles
     * both.
     */
    @GET("organisation-sectors")
    Observable<MoreSectorResponse> getSectorMorePage(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("page") int page);

    /**
     * The Java name sectorId is sent under the organisationSector query key.
     */
    @GET("menu")
    Observable<MoreSectorResponse> getSectorMenu(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("organisationSector") String sectorId, @Query("page") int page);

    /**
     * GET and PUT share the profile path; this one reads.
     */
    @GET("profile")
    Observable<UserInfoResponse> getUserInfo(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * A PUT with the body map as the request body.
     */
    @PUT("profile")
    Observable<UpdateInfoResponse> updateInfo(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    /**
     * The password change goes by POST, with both values in the body.
     */
    @POST("change-password")
    Observable<UpdatePasswordResponse> updatePassword(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    @Multipart
    @POST("upload")
    Observable<UploadImageResponse> upload(@Part("client") RequestBody client, @Part("bucket") RequestBody bucket, @Part MultipartBody.Part file);

    /**
     * The invitation emails travel in the body map.
     */
    @POST("add-family-members")
    Observable<SendInvitationResponse> sendInvitation(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Body Map<String, Object> body);

    /**
     * The email sits in the path, so characters such as a slash or a space are percent-encoded.
     */
    @GET("check-family-email/{email}")
    Observable<CheckEmailResponse> checkMail(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Path("email") String email);

    /**
     * The date bounds are plain strings, sent exactly as the caller formats them.
     */
    @GET("billing-history")
    Observable<BillingInfoResponse> getBillingInfo(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("createdFrom") String createdFrom, @Query("createdTo") String createdTo);

    @POST("unsubscribe")
    Observable<UnsubscribeResponse> getUnsubscribe(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * lastItemId pages the wallet list; Service passes null for the first page.
     */
    @GET("credit-wallet")
    Observable<CreditWalletInfoResponse> getCreditWalletInfo(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("lastItemId") String lastItemId);

    /**
     * orgId is sent under the organisationSector key.
     */
    @GET("learning-topics")
    Observable<AllSkillResponse> getAllSkills(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("organisationSector") String orgId, @Query("search") String search, @Query("page") int page);

    /**
     * Returns the same RecommendedResponse model as the recommended and trending lists.
     */
    @GET("learning-history")
    Observable<RecommendedResponse> getLearningHistoryList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("search") String search, @Query("page") int page);

    /**
     * The same query set and model as getTrendingList; only the path differs.
     */
    @GET("recommended-courses")
    Observable<RecommendedResponse> getRecommendedList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("organisationSector") String orgId, @Query("search") String search, @Query("page") int page);

    /**
     * The counterpart of getRecommendedList on the trending-courses path.
     */
    @GET("trending-courses")
    Observable<RecommendedResponse> getTrendingList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("organisationSector") String orgId, @Query("search") String search, @Query("page") int page);

    /**
     * subsections and duration are optional filters, which Service fills with null for the plain
     * list.
     */
    @GET("categories")
    Observable<CategoriesListResponse> getCategoriesList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("learningTopicName") String topicName, @Query("organisationSector") String orgId, @Query("subsections") String subsections, @Query("duration") String duration);

    /**
     * Takes only the topic name and the organisation sector.
     */
    @GET("groups")
    Observable<GroupsListResponse> getGroupList(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("learningTopicName") String topicName, @Query("organisationSector") String orgId);

    /**
     * One of three methods on this path. This one returns an Observable and sends no perPage. A
     * topic such as Data Science is sent as topic-name/Data%20Science.
     */
    @GET("topic-name/{topicName}")
    Observable<SubSectionCourseResponse> getSkillDetail(@Path("topicName") String topicName, @Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("subsectionPageNumber") int subsectionPageNumber, @Query("coursePageNumber") int coursePageNumber, @Query("organisationSector") String orgId, @Query("subsections") String subsections, @Query("category") String category, @Query("duration") String duration, @Query("search") String search);

    /**
     * Returns a Call, so the caller runs it with execute or enqueue and gets a non-2xx reply as a
     * Response rather than as an error.
     */
    @GET("topic-name/{topicName}")
    Call<SubSectionCourseResponse> getSubSectionCourse(@Path("topicName") String topicName, @Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("subsectionPageNumber") int subsectionPageNumber, @Query("coursePageNumber") int coursePageNumber, @Query("subsections") String subsections, @Query("perPage") int perPage, @Query("organisationSector") String orgId);

    /**
     * Like getSubSectionCourse, plus category, duration and search filters; the query keys follow
     * parameter order.
     */
    @GET("topic-name/{topicName}")
    Call<SubSectionCourseResponse> getSubSectionCourseFilter(@Path("topicName") String topicName, @Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("subsectionPageNumber") int subsectionPageNumber, @Query("coursePageNumber") int coursePageNumber, @Query("subsections") String subsections, @Query("category") String category, @Query("duration") String duration, @Query("search") String search, @Query("perPage") int perPage, @Query("organisationSector") String orgId);

    /**
     * topicName is percent-encoded as one segment before /video-banner.
     */
    @GET("topic-name/{topicName}/video-banner")
    Observable<VideoBannerResponseSkills> getVideoBannerSkills(@Path("topicName") String topicName, @Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * Sends only the two headers, with no path or query parameters.
     */
    @GET("banner")
    Observable<BannerResponse> getBanner(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * The same header-only form as getBanner, with its own response model.
     */
    @GET("video-banner")
    Observable<VideoBannerResponse> getVideoBanner(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * userId and ahqId are query values; the reply's data comes back as one string.
     */
    @GET("news-feed-url")
    Observable<LatestNewsFirstApiResponse> getLatestNewsFirstApi(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("userId") String userId, @Query("ahqId") String ahqId);

    @GET
    Observable<LatestNewsResponse> getLatestNews(@Url String url, @Query("page") int page, @Query("search") String search);

    /**
     * A header-only call, like getBanner.
     */
    @GET("job-banner")
    Observable<JobBannerResponse> getJobBanner(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token);

    /**
     * All nine query values but page are strings, and callers pass them by position, so salaryTo
     * and salaryFrom could be swapped without a compile error.
     */
    @GET("recommended-jobs")
    Observable<RecommendedJobResponse> getRecommendedJobs(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("organisationSector") String orgId, @Query("page") int page);

    /**
     * The same parameters and model as getRecommendedJobs, on the latest-jobs path.
     */
    @GET("latest-jobs")
    Observable<RecommendedJobResponse> getLatestJobs(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("organisationSector") String orgId, @Query("page") int page);

    /**
     * Like getRecommendedJobs, without the organisationSector filter.
     */
    @GET("jobs-by-sector")
    Observable<JobSectorResponse> getSectorJobs(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("page") int page);

    /**
     * The Call form of getSectorJobs on the same path, which the caller runs with execute or
     * enqueue.
     */
    @GET("jobs-by-sector")
    Call<JobSectorResponse> getSubSectionJobsFilter(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("page") int page);

    /**
     * The same filters as getSectorJobs, on the jobs-by-region path.
     */
    @GET("jobs-by-region")
    Observable<JobSectorResponse> getRegionJobs(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("page") int page);

    /**
     * The Call form of getRegionJobs, which the caller runs itself.
     */
    @GET("jobs-by-region")
    Call<JobSectorResponse> getSubSectionRegionJobsFilter(@Header(DOMAIN) String domain, @Header(AUTHORIZATION) String token, @Query("currency") String currency, @Query("salaryTo") String salaryTo, @Query("salaryFrom") String salaryFrom, @Query("jobType") String jobType, @Query("sector") String sector, @Query("region") String region, @Query("search") String search, @Query("page") int page);

    /**
     * An absolute URL built from NEWS_URL, so the base URL does not apply. It declares no domain
     * or Authorization header, and the user is identified by the userToken query.
     */
    @GET(NEWS_URL + "{newsId}/comments")
    Observable<CommentResponse> getComments(@Path("newsId") String newsId, @Query("userToken") String userToken, @Query("page") int page);

    /**
     * Replies are fetched per comment, with no page parameter.
     */
    @GET(NEWS_URL + "comment/{commentId}/replies")
    Observable<ReplyResponse> getReply(@Path("commentId") String commentId, @Query("userToken") String userToken);

    /**
     * The body map carries the chosen options; the poll id is encoded into the path.
     */
    @POST(NEWS_URL + "poll/{pollId}/vote")
    Observable<VoteResponse> vote(@Path("pollId") String pollId, @Query("userToken") String userToken, @Body Map<String, Object> body);
}
