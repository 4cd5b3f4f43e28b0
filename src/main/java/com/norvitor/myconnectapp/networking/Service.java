/*
 * Runs NetworkService calls off the main thread and reports on it: onSuccess with the parsed body of
 * any 2xx reply (app messages such as TOKEN_EXPIRED included), onError for transport, HTTP and parse failures.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A thin layer over NetworkService: each public method maps its arguments onto one interface call,
 * builds a body map where one is needed, and hands the Observable to subscribe.
 */
public class Service {
    /**
     * The Retrofit-made interface is supplied from outside; this class never builds its own.
     */
    private final NetworkService networkService;

    public Service(NetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * Subscribing is what starts the request, because Retrofit's Observable is cold.
     * subscribeOn(io) runs the request on a background pool, and observeOn(mainThread) moves every
     * callback to the main thread. Unsubscribing the returned Subscription cancels the call and
     * stops any later callback, so a caller that goes away can unsubscribe to avoid a late
     * callback.
     */
    private static <T> Subscription subscribe(Observable<T> observable, final Callback<T> callback) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    // Nothing is left to do here; onNext has already delivered the single
                    // response.
                    @Override
                    public void onCompleted() {
                    }

                    // Receives transport failures, non-2xx HttpExceptions and parse errors, plus
                    // any exception thrown inside onSuccess, which RxJava routes here. A callback
                    // can therefore see onSuccess followed by onError.
                    @Override
                    public void onError(Throwable e) {
                        // Wrapping lets callers read a display text through getAppErrorMessage
                        // instead of inspecting the Throwable.
                        callback.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(T response) {
                        // Called once per call, with the parsed body.
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * Builds a request body from alternating keys and values: body("courseId", "c1", "timeSpent",
     * 30) gives {courseId=c1, timeSpent=30}, with 30 boxed to an Integer.
     */
    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        // Steps two at a time, so an odd argument count makes i + 1 run past the end and throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys must be Strings or the cast throws ClassCastException. A repeated key keeps its
            // last value, and null values are stored as given.
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // A HashMap, so the key order follows the map's iteration order, not the argument order.
        return body;
    }

    /**
     * The username goes under the userId key. No token exists yet, so only the domain header is
     * sent.
     */
    public Subscription loginUser(String username, String password, String domain, GetLoginCallBack callback) {
        return subscribe(networkService.login(domain, body("userId", username, "password", password)), callback);
    }

    /**
     * Takes neither a token nor a domain header, only the subdomain path value.
     */
    public Subscription getSubDomain(String subDomain, GetSubDomainCallBack callback) {
        return subscribe(networkService.getSubDomain(subDomain), callback);
    }

    /**
     * The parameters arrive as token, domain but are passed on as domain, token. Both are Strings,
     * so a swap still compiles and sends each value under the other header.
     */
    public Subscription getCourseDetail(String token, String domain, String courseId, GetCourseDetailCallback callback) {
        return subscribe(networkService.getCourseDetail(domain, token, courseId), callback);
    }

    /**
     * page comes before courseId here but after it in the interface call.
     */
    public Subscription getRelatedCourse(String token, String domain, int page, String courseId, GetRelatedCourseCallback callback) {
        return subscribe(networkService.getRelatedCourse(domain, token, courseId, page), callback);
    }

    /**
     * The argument order here is courseId, domain, token, unlike getCourseDetail, which starts
     * with the token.
     */
    public Subscription likeCourse(String courseId, String domain, String token, GetLikeCallback callback) {
        return subscribe(networkService.likeCourse(domain, token, courseId), callback);
    }

    /**
     * rating goes into the map as a String, not as a number.
     */
    public Subscription rateCourse(String courseId, String domain, String token, String rating, GetRatingCallback callback) {
        return subscribe(networkService.rateCourse(domain, token, courseId, body("rating", rating)), callback);
    }

    /**
     * An empty-bodied POST; only the path identifies the course.
     */
    public Subscription startCourse(String courseId, String domain, String token, GetStartCallback callback) {
        return subscribe(networkService.startCourse(domain, token, courseId), callback);
    }

    /**
     * timeSpent is autoboxed to an Integer in the map, so it reaches the body as a number.
     */
    public Subscription addLearningHistory(String courseId, int timeSpent, String domain, String token, GetLearningHistoryCallback callback) {
        return subscribe(networkService.addLearningHistory(domain, token, body("courseId", courseId, "timeSpent", timeSpent)), callback);
    }

    /**
     * The same argument order as likeCourse: id, domain, token.
     */
    public Subscription getCertificate(String courseId, String domain, String token, GetCertificateCallback callback) {
        return subscribe(networkService.getCertificate(domain, token, courseId), callback);
    }

    /**
     * Token-first order, like getCourseDetail, which it mirrors on the vendor-course path.
     */
    public Subscription getCourseDetailThirdPartyVendor(String token, String domain, String courseId, GetCourseDetailThirdPartyVendorCallback callback) {
        return subscribe(networkService.getCourseDetailThirdPartyVendor(domain, token, courseId), callback);
    }

    /**
     * Keyed by booking id rather than course id.
     */
    public Subscription getBookedCourseDetails(String token, String domain, String bookingId, GetBookedCourseDetailsCallback callback) {
        return subscribe(networkService.getBookedCourseDetails(domain, token, bookingId), callback);
    }

    /**
     * A null voucherCode drops the query key, so one method serves lookups with and without a
     * voucher.
     */
    public Subscription getBookingDetails(String token, String domain, String courseId, String voucherCode, GetBookingDetailsCallback callback) {
        return subscribe(networkService.getBookingDetails(domain, token, courseId, voucherCode), callback);
    }

    /**
     * pursuingCertificate is boxed to a Boolean in the map; the names go in as given, null
     * included.
     */
    public Subscription bookCourse(String courseId, String domain, boolean pursuingCertificate, String firstName, String lastName, String token, GetBookCourseCallback callback) {
        return subscribe(networkService.bookCourse(domain, token, body("courseId", courseId, "pursuingCertificate", pursuingCertificate,
                "firstName", firstName, "lastName", lastName)), callback);
    }

    /**
     * The event id comes first, then the domain and the token.
     */
    public Subscription getEventDetail(String eventId, String domain, String token, GetEventDetailCallback callback) {
        return subscribe(networkService.getEventDetail(domain, token, eventId), callback);
    }

    /**
     * Uses the same callback type as getUpcomingEvents, because both return UpcomingEventResponse.
     */
    public Subscription getRelatedEvent(String token, String domain, int page, String eventId, GetRelatedEventCallback callback) {
        return subscribe(networkService.getRelatedEvent(domain, token, eventId, page), callback);
    }

    /**
     * Reuses GetRelatedEventCallback for the upcoming-events list; search and page are passed
     * straight through.
     */
    public Subscription getUpcomingEvents(String token, String domain, String search, int page, GetRelatedEventCallback callback) {
        return subscribe(networkService.getUpcomingEvents(domain, token, search, page), callback);
    }

    /**
     * Loads the attendees of one event in a single request.
     */
    public Subscription getUserList(String eventId, String domain, String token, GetUsersCallback callback) {
        return subscribe(networkService.getUserList(domain, token, eventId), callback);
    }

    /**
     * status goes into the body under the status key.
     */
    public Subscription setEventGoing(String eventId, String domain, String token, String status, GetGoingCallback callback) {
        return subscribe(networkService.setEventGoing(domain, token, eventId, body("status", status)), callback);
    }

    /**
     * Event-style argument order: id, domain, token.
     */
    public Subscription getJobDetail(String jobId, String domain, String token, GetJobDetailCallback callback) {
        return subscribe(networkService.getJobDetail(domain, token, jobId), callback);
    }

    /**
     * The domain comes first here, then the token, then the search filter.
     */
    public Subscription getLearnerList(String domain, String token, String search, GetLearnersCallback callback) {
        return subscribe(networkService.getLearnerList(domain, token, search), callback);
    }

    /**
     * The added and removed lists go into the body as given, under newAddedParticipants and
     * removedParticipants.
     */
    public Subscription editParticipants(String bookingId, String scheduleId, ArrayList<String> added, ArrayList<String> removed, String token, String domain, GetEditParticipantsCallBack callback) {
        return subscribe(networkService.editParticipants(domain, token, body("bookingId", bookingId, "scheduleId", scheduleId,
                "newAddedParticipants", added, "removedParticipants", removed)), callback);
    }

    /**
     * page and perPage are ints, so every request carries both.
     */
    public Subscription getMyBookings(String domain, String token, int page, int perPage, String search, GetMyBookingsCallback callback) {
        return subscribe(networkService.getMyBookings(domain, token, page, perPage, search), callback);
    }

    /**
     * The caller supplies the lastItemId cursor and the limit; a null cursor is left off the
     * query.
     */
    public Subscription getNotifications(String domain, String token, String lastItemId, int limit, GetNotificationsCallback callback) {
        return subscribe(networkService.getNotifications(domain, token, lastItemId, limit), callback);
    }

    /**
     * Shares GetSectorMorePageCallBack with getSectorMenu; both return MoreSectorResponse.
     */
    public Subscription getSectorMorePage(String domain, String token, int page, GetSectorMorePageCallBack callback) {
        return subscribe(networkService.getSectorMorePage(domain, token, page), callback);
    }

    /**
     * sectorId reaches the server as the organisationSector query value.
     */
    public Subscription getSectorMenu(String domain, String token, String sectorId, int page, GetSectorMorePageCallBack callback) {
        return subscribe(networkService.getSectorMenu(domain, token, sectorId, page), callback);
    }

    /**
     * A profile read that sends only the headers.
     */
    public Subscription getUserInfo(String domain, String token, GetUserInfoCallback callback) {
        return subscribe(networkService.getUserInfo(domain, token), callback);
    }

    /**
     * Puts all five profile fields in the body, null included, and sends them by PUT; profilePic
     * goes under the profile_pic key.
     */
    public Subscription updateInfo(String domain, String token, String firstName, String lastName, String title, String phoneNumber, String profilePic, GetUpdateInfoCallback callback) {
        return subscribe(networkService.updateInfo(domain, token, body("firstName", firstName, "lastName", lastName, "title", title,
                "phoneNumber", phoneNumber, "profile_pic", profilePic)), callback);
    }

    /**
     * The old and new passwords travel together in one POST body.
     */
    public Subscription updatePassword(String domain, String token, String oldPassword, String newPassword, GetUpdatePasswordCallback callback) {
        return subscribe(networkService.updatePassword(domain, token, body("oldPassword", oldPassword, "newPassword", newPassword)), callback);
    }

    public Subscription uplaod(String client, String bucket, File file, GetUploadCallback callback) {
        // Parsed once and reused for both text parts.
        MediaType text = MediaType.parse("text/plain");
        // The file is read only when the request body is written on the IO thread. A missing file
        // therefore arrives in onError as an IOException and is shown with the network-error text.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // RequestBody.create with a MediaType and a String encodes each value as UTF-8 text.
        return subscribe(networkService.upload(RequestBody.create(text, client), RequestBody.create(text, bucket), filePart), callback);
    }

    /**
     * The emails list is sent under the emails key in one request.
     */
    public Subscription sendInvitation(String domain, String token, ArrayList<String> emails, GetSendInvitationCallBack callback) {
        return subscribe(networkService.sendInvitation(domain, token, body("emails", emails)), callback);
    }

    /**
     * email goes into the path, percent-encoded by Retrofit.
     */
    public Subscription checkMail(String domain, String token, String email, GetCheckMailCallBack callback) {
        return subscribe(networkService.checkMail(domain, token, email), callback);
    }

    /**
     * createdFrom and createdTo are passed on exactly as the caller formatted them.
     */
    public Subscription getBillingInfo(String domain, String token, String createdFrom, String createdTo, GetBillingInfoCallback callback) {
        return subscribe(networkService.getBillingInfo(domain, token, createdFrom, createdTo), callback);
    }

    /**
     * A POST with no body; only the headers go with it.
     */
    public Subscription getUnsubscribe(String domain, String token, GetUnSubscribeCallback callback) {
        return subscribe(networkService.getUnsubscribe(domain, token), callback);
    }

    /**
     * First page: passes a null lastItemId, which Retrofit leaves out of the query.
     */
    public Subscription getCreditWalletInfo(String domain, String token, GetCreditWalletInfoCallback callback) {
        return subscribe(networkService.getCreditWalletInfo(domain, token, null), callback);
    }

    /**
     * Later pages: the caller supplies the lastItemId cursor.
     */
    public Subscription getCreditWalletInfoPagination(String domain, String token, String lastItemId, GetCreditWalletInfoCallback callback) {
        return subscribe(networkService.getCreditWalletInfo(domain, token, lastItemId), callback);
    }

    /**
     * orgId becomes the organisationSector query value.
     */
    public Subscription getAllSkills(String token, String domain, String orgId, String search, int page, GetAllSkillsListCallback callback) {
        return subscribe(networkService.getAllSkills(domain, token, orgId, search, page), callback);
    }

    /**
     * Unlike the recommended and trending lists, this call takes no organisation sector.
     */
    public Subscription getLearningHistoryList(String token, String domain, String search, int page, GetLearningHistoryListCallback callback) {
        return subscribe(networkService.getLearningHistoryList(domain, token, search, page), callback);
    }

    /**
     * The same parameters and callback type as getTrendingList; only the path differs.
     */
    public Subscription getRecommendedList(String token, String domain, String orgId, String search, int page, GetRecommendedListCallback callback) {
        return subscribe(networkService.getRecommendedList(domain, token, orgId, search, page), callback);
    }

    /**
     * Reuses GetRecommendedListCallback, because the trending list also parses into
     * RecommendedResponse.
     */
    public Subscription getTrendingList(String token, String domain, String orgId, String search, int page, GetRecommendedListCallback callback) {
        return subscribe(networkService.getTrendingList(domain, token, orgId, search, page), callback);
    }

    /**
     * Plain list: subsections and duration are null and so are left off the URL.
     */
    public Subscription getCategoriesList(String topicName, String token, String domain, String orgId, GetCategoriesListCallback callback) {
        return subscribe(networkService.getCategoriesList(domain, token, topicName, orgId, null, null), callback);
    }

    /**
     * Filtered list: orgId is null here, so organisationSector is not sent, while subsections and
     * duration are.
     */
    public Subscription getCategoriesListAccSub(String topicName, String subsections, String token, String domain, String duration, GetCategoriesListCallback callback) {
        return subscribe(networkService.getCategoriesList(domain, token, topicName, null, subsections, duration), callback);
    }

    /**
     * Sends only the topic name and the organisation sector.
     */
    public Subscription getGroupList(String topicName, String token, String domain, String orgId, GetGroupListCallback callback) {
        return subscribe(networkService.getGroupList(domain, token, topicName, orgId), callback);
    }

    /**
     * Unfiltered form: the four filter queries are null and are left off the URL.
     */
    public Subscription getSkillDetailSubSection(String domain, String token, String topicName, String orgId, int subsectionPage, int coursePage, GetSkillDetailSubSectionCallback callback) {
        return subscribe(networkService.getSkillDetail(topicName, domain, token, subsectionPage, coursePage, orgId, null, null, null, null), callback);
    }

    /**
     * The filtered form of the same call. Any filter passed as null is dropped, so all-null
     * filters give the same URL as getSkillDetailSubSection.
     */
    public Subscription getSkillDetailFilter(String topicName, String domain, String token, String orgId, int subsectionPage, int coursePage,
                                             String subsections, String category, String duration, String search, GetSkillDetailSubSectionCallback callback) {
        return subscribe(networkService.getSkillDetail(topicName, domain, token, subsectionPage, coursePage, orgId, subsections, category, duration, search), callback);
    }

    /**
     * topicName comes first here and becomes the path segment.
     */
    public Subscription getVideoBannerSkills(String topicName, String token, String domain, GetSkillsVideoBannerCallback callback) {
        return subscribe(networkService.getVideoBannerSkills(topicName, domain, token), callback);
    }

    /**
     * Token-first arguments, passed to the interface as domain then token.
     */
    public Subscription getBanner(String token, String domain, GetBannerCallback callback) {
        return subscribe(networkService.getBanner(domain, token), callback);
    }

    /**
     * The same pattern as getBanner, for the video banner.
     */
    public Subscription getVideoBanner(String token, String domain, GetVideoBannerCallback callback) {
        return subscribe(networkService.getVideoBanner(domain, token), callback);
    }

    /**
     * The reply's data is a plain string, handed to the callback inside
     * LatestNewsFirstApiResponse.
     */
    public Subscription getLatestNewsFirstApi(String token, String domain, String userId, String ahqId, GetLatestNewsFirstApiCallback callback) {
        return subscribe(networkService.getLatestNewsFirstApi(domain, token, userId, ahqId), callback);
    }

    /**
     * url is the full request address; no domain or token header goes with it.
     */
    public Subscription getLatestNews(String url, int page, String search, GetLatestNewsCallback callback) {
        return subscribe(networkService.getLatestNews(url, page, search), callback);
    }

    /**
     * Domain-first arguments, unlike getBanner.
     */
    public Subscription getJobBanner(String domain, String token, GetJobBannerCallback callback) {
        return subscribe(networkService.getJobBanner(domain, token), callback);
    }

    /**
     * All nine filters pass straight through, and each null one is dropped from the query.
     */
    public Subscription getRecommendedJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                                           String sector, String region, String search, String orgId, int page, GetRecommendedJobsCallback callback) {
        return subscribe(networkService.getRecommendedJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, orgId, page), callback);
    }

    /**
     * Identical to getRecommendedJobs apart from the latest-jobs path; it shares
     * GetRecommendedJobsCallback.
     */
    public Subscription getLatestJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                                      String sector, String region, String search, String orgId, int page, GetRecommendedJobsCallback callback) {
        return subscribe(networkService.getLatestJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, orgId, page), callback);
    }

    /**
     * Takes no page argument: page is fixed at 1, so this method only ever requests the first
     * page.
     */
    public Subscription getSectorJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                                      String sector, String region, String search, GetSectorJobsCallback callback) {
        return subscribe(networkService.getSectorJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, 1), callback);
    }

    /**
     * Also fixed at page 1, on the jobs-by-region path.
     */
    public Subscription getRegionJobs(String domain, String token, String currency, String salaryTo, String salaryFrom, String jobType,
                                      String sector, String region, String search, GetSectorJobsCallback callback) {
        return subscribe(networkService.getRegionJobs(domain, token, currency, salaryTo, salaryFrom, jobType, sector, region, search, 1), callback);
    }

    /**
     * The news calls identify the user by userToken in the query, not by the token header.
     */
    public Subscription getComments(String newsId, String userToken, int page, GetCommentCallback callback) {
        return subscribe(networkService.getComments(newsId, userToken, page), callback);
    }

    /**
     * Takes no page argument; the replies to one comment come in one request.
     */
    public Subscription getReply(String commentId, String userToken, GetReplyCallback callback) {
        return subscribe(networkService.getReply(commentId, userToken), callback);
    }

    /**
     * Wraps the single option in an immutable one-item list, so the body has the same shape as
     * voteMultiple: {options=[optionId]}.
     */
    public Subscription voteSingle(String pollId, String userToken, String optionId, GetVoteCallback callback) {
        return subscribe(networkService.vote(pollId, userToken, body("options", Collections.singletonList(optionId))), callback);
    }

    /**
     * Sends the caller's list unchanged as the options value.
     */
    public Subscription voteMultiple(String pollId, String userToken, ArrayList<String> optionIds, GetVoteCallback callback) {
        return subscribe(networkService.vote(pollId, userToken, body("options", optionIds)), callback);
    }

    /**
     * Both methods run on the main thread, so implementations may touch views directly.
     */
    public interface Callback<T> {
        /**
         * A 2xx body whose own success flag is false still lands here.
         */
        void onSuccess(T response);

        /**
         * getAppErrorMessage gives the text to show for the failure.
         */
        void onError(NetworkError networkError);
    }

    /**
     * Each interface below only fixes T, so a caller implements onSuccess with the right body
     * type; several calls share one interface when their responses match.
     */
    public interface GetLoginCallBack extends Callback<LoginWrapper> {}
    public interface GetSubDomainCallBack extends Callback<SelectDomainWrapper> {}
    public interface GetCourseDetailCallback extends Callback<CourseDetailResponse> {}
    public interface GetRelatedCourseCallback extends Callback<RelatedResponse> {}
    public interface GetLikeCallback extends Callback<LikeResponse> {}
    public interface GetRatingCallback extends Callback<RatingResponse> {}
    public interface GetStartCallback extends Callback<StartCourseResponse> {}
    public interface GetLearningHistoryCallback extends Callback<AddLearningHistoryResponse> {}
    public interface GetCertificateCallback extends Callback<CertificateResponse> {}
    public interface GetCourseDetailThirdPartyVendorCallback extends Callback<CourseDetailThirdPartyVendorResponse> {}
    public interface GetBookedCourseDetailsCallback extends Callback<BookedCourseDetailResponse> {}
    public interface GetBookingDetailsCallback extends Callback<BookingDetailResponse> {}
    public interface GetBookCourseCallback extends Callback<BookCourseResponse> {}
    public interface GetEventDetailCallback extends Callback<EventDetailResponse> {}
    /**
     * Used by both getRelatedEvent and getUpcomingEvents.
     */
    public interface GetRelatedEventCallback extends Callback<UpcomingEventResponse> {}
    public interface GetUsersCallback extends Callback<AttendingResponse> {}
    public interface GetGoingCallback extends Callback<GoingResponse> {}
    public interface GetJobDetailCallback extends Callback<JobsDetailResponse> {}
    public interface GetLearnersCallback extends Callback<LearnerResponse> {}
    public interface GetEditParticipantsCallBack extends Callback<EditParticipantsResponse> {}
    public interface GetMyBookingsCallback extends Callback<BookingsInfoResponse> {}
    public interface GetNotificationsCallback extends Callback<NotificationResponse> {}
    /**
     * Used by getSectorMorePage and getSectorMenu.
     */
    public interface GetSectorMorePageCallBack extends Callback<MoreSectorResponse> {}
    public interface GetUserInfoCallback extends Callback<UserInfoResponse> {}
    public interface GetUpdateInfoCallback extends Callback<UpdateInfoResponse> {}
    public interface GetUpdatePasswordCallback extends Callback<UpdatePasswordResponse> {}
    public interface GetUploadCallback extends Callback<UploadImageResponse> {}
    public interface GetSendInvitationCallBack extends Callback<SendInvitationResponse> {}
    public interface GetCheckMailCallBack extends Callback<CheckEmailResponse> {}
    public interface GetBillingInfoCallback extends Callback<BillingInfoResponse> {}
    public interface GetUnSubscribeCallback extends Callback<UnsubscribeResponse> {}
    /**
     * Used by both credit wallet methods.
     */
    public interface GetCreditWalletInfoCallback extends Callback<CreditWalletInfoResponse> {}
    public interface GetAllSkillsListCallback extends Callback<AllSkillResponse> {}
    /**
     * The same RecommendedResponse body as GetRecommendedListCallback, but a distinct type for the
     * learning history call.
     */
    public interface GetLearningHistoryListCallback extends Callback<RecommendedResponse> {}
    /**
     * Used by both getRecommendedList and getTrendingList.
     */
    public interface GetRecommendedListCallback extends Callback<RecommendedResponse> {}
    public interface GetCategoriesListCallback extends Callback<CategoriesListResponse> {}
    public interface GetGroupListCallback extends Callback<GroupsListResponse> {}
    /**
     * Used by both skill detail methods.
     */
    public interface GetSkillDetailSubSectionCallback extends Callback<SubSectionCourseResponse> {}
    public interface GetSkillsVideoBannerCallback extends Callback<VideoBannerResponseSkills> {}
    public interface GetBannerCallback extends Callback<BannerResponse> {}
    public interface GetVideoBannerCallback extends Callback<VideoBannerResponse> {}
    public interface GetLatestNewsFirstApiCallback extends Callback<LatestNewsFirstApiResponse> {}
    public interface GetLatestNewsCallback extends Callback<LatestNewsResponse> {}
    public interface GetJobBannerCallback extends Callback<JobBannerResponse> {}
    /**
     * Used by getRecommendedJobs and getLatestJobs.
     */
    public interface GetRecommendedJobsCallback extends Callback<RecommendedJobResponse> {}
    /**
     * Used by getSectorJobs and getRegionJobs.
     */
    public interface GetSectorJobsCallback extends Callback<JobSectorResponse> {}
    public interface GetCommentCallback extends Callback<CommentResponse> {}
    public interface GetReplyCallback extends Callback<ReplyResponse> {}
    /**
     * Used by voteSingle and voteMultiple.
     */
    public interface GetVoteCallback extends Callback<VoteResponse> {}
}
