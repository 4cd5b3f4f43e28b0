/*
 * Wraps each backend endpoint the app uses in one method. Each method builds the URL and, for
 * POSTs, a JSON body, hands them to a fresh HttpUrlConnectionPost, and returns the response
 * string. Most calls go to the mobile API and forward a token and user id to the helper, while the
 * news-feed calls put a user token in the query string instead. Every method stores its result in
 * the shared lastResponse field and returns that field. Each method catches any exception and only
 * prints its stack trace, so a call that throws returns the string left by the previous call on
 * the same instance, or null if none has stored one yet.
 */
package com.norvitor.myconnectapp.network;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkCall {

    /**
     * Shared by every method: a completed call overwrites it, and a call that throws leaves the
     * older value in place and returns it. Since it is a plain field, calls on one instance from
     * several threads would overwrite each other's value.
     */
    String lastResponse = null;


    /**
     * topicName goes into the path and the other values go into the query as given, so they must
     * already be URL-safe. Example: topicName "math", pages 2 and 1, and subsections "x" give
     * .../topic-name/math?subsectionPageNumber=2&coursePageNumber=1&subsections=x.
     */
    public String subSectionCourse(String topicName, String token, String userId, int subsectionPageNumber, int coursePageNumber, String subsections) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/topic-name/" + topicName + "?subsectionPageNumber=" + subsectionPageNumber + "&coursePageNumber=" + coursePageNumber + "&subsections=" + subsections, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * organisationSector is appended to the query unencoded.
     */
    public String getMenu(String organisationSector, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/menu" + "?organisationSector=" + organisationSector, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * menuId forms the last path segment as given.
     */
    public String getSubMenu(String menuId, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/sub-menu/" + menuId, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }


    /**
     * Sends both passwords as one JSON object through the authenticated POST helper. Because the
     * map is a HashMap, the key order in the body is not fixed.
     */
    public String UpdatePassword(String token, String userId, String oldPassword, String newPassword) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("oldPassword", oldPassword);
        parameters.put("newPassword", newPassword);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/change-password", new JSONObject(parameters), token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * The reset token becomes the last path segment, and the body carries only password and
     * confirmPassword.
     */
    public String UpdatePasswordDeepLink(String resetToken, String oldPassword, String newPassword, String password, String confirmPassword) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("password", password);
        parameters.put("confirmPassword", confirmPassword);

        try {

            JSONObject jsonParam = new JSONObject(parameters);

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/set-new-password/" + resetToken, jsonParam, oldPassword, newPassword);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Unlike the mobile-api calls, this goes to the news-feed host through the plain GET helper,
     * with the user token in the query string rather than as a separate argument.
     */
    public String getReply(String newsFeedCommentId, String useToken) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.getHTTPData("https://api.news.portal.example/api/thirdparty/news-feed/comment/" + newsFeedCommentId + "/replies?userToken=" + useToken);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Both ids go in the body, and the comment id also appears in the path with the user token in
     * the query. JSONObject.put can throw JSONException, which the catch below absorbs.
     */
    public String like(String newsFeedClientId,String newsFeedCommentId,String useToken) {

        JSONObject jsonObject = new JSONObject();
        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        try {

            jsonObject.put("newsFeedClientId", newsFeedClientId);
            jsonObject.put("newsFeedCommentId", newsFeedCommentId);
            lastResponse = httpUrlConnectionPost.sendHTTP_POSTData("https://api.news.portal.example/api/thirdparty/news-feed/comment/"+newsFeedCommentId+"/like"+"?userToken="+useToken, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }


    /**
     * search is URL-encoded as UTF-8, so "Ann Lee" is sent as "Ann+Lee". A null search makes
     * encode throw, and the method then returns the previous lastResponse.
     */
    public String getLearners(String organizationId, String token, String userId, String search) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/learners-for-group-booking" + "?search=" + URLEncoder.encode(search, "UTF-8"), token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }


    /**
     * sessionId is passed in the position where the other calls pass the token.
     */
    public String getProfileSSO( String userId, String sessionId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/profile", sessionId, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Uses the separate login helper, which takes only the login token; the credentials travel in
     * the JSON body as userId and password.
     */
    public String login(String loginToken, String mUserId, String mPassword) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", mUserId);
        parameters.put("password", mPassword);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Login("https://base-api.portal.example/mobile-api/login", new JSONObject(parameters), loginToken);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * The body holds only the fcmToken value; the login token and user id are passed to the helper
     * alongside it.
     */
    public String addFcmToken(String loginToken, String mUserId, String fcmToken) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("fcmToken", fcmToken);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/add-fcm-token", new JSONObject(parameters), loginToken, mUserId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * email is placed in the path without encoding, so callers must pass a value that is safe as a
     * path segment.
     */
    public String checkMail(String email, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/check-family-email/" + email, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * The list is serialized as a JSON array under "emails": [a@x, b@y] gives
     * {"emails":["a@x","b@y"]}, and an empty list sends an empty array.
     */
    public String AddEmail(String token, String userId, ArrayList<String> email) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("emails", email);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/add-family-members", new JSONObject(parameters), token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    public String inviteLearners(String token, String userId, ArrayList<String> email) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("removedParticipants", email);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/add-family-members", new JSONObject(parameters), token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Sends the address under "email", with the token and user id passed through to the helper.
     */
    public String ResetPassword(String token, String userId, String emailAddress) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("email", emailAddress);


        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/forgot-password", new JSONObject(parameters), token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    public String getFamily(String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/get-family-member", token, userId);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * This overload edits a booking's invitee set in one POST. Both lists become JSON arrays,
     * bookingId is added after the map is wrapped, and the body is written to logcat before
     * sending.
     */
    public String removeLearner(String bookingId, String token, String userId, ArrayList<String> removedParticipants, ArrayList<String> newAddedParticipants) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            // Create request body

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("removedParticipants", removedParticipants);
            parameters.put("newAddedParticipants", newAddedParticipants);
            JSONObject jsonObject=new JSONObject(parameters);
            jsonObject.put("bookingId",bookingId);
            Log.d("jdoe_remove",""+jsonObject.toString());

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/edit-invited-participants", jsonObject, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * bookingId goes into the path and voucherCode into the query, both unencoded; a null
     * voucherCode is concatenated as the text "null".
     */
    public String invitedBookingCourseDetail(String bookingId, String voucherCode, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/invited-booking-course-details/" + bookingId + "?voucherCode=" + voucherCode, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Takes no token: uses the unauthenticated POST helper with only the email in the body.
     */
    public String getSubDomain(String email) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("email", email);


        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POSTData("https://base-api.portal.example/mobile-api/get-sub-domain-by-email", new JSONObject(parameters));

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * userId goes in the body, sessionId takes the position that the other calls use for the user
     * id, and token stays in its usual place.
     */
    public String logoutUser(String token, String sessionId, String userId) {
        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();


        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("userId", userId);

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/logout", new JSONObject(parameters), token, sessionId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    public String getCommunityForumUrl(String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/community-forum-launch-url", token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * createdFrom and createdTo are appended unencoded, so they must already be URL-safe strings.
     */
    public String getBillingHistory(String token, String userId, String createdFrom, String createdTo) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/billing-history" + "?createdFrom=" + createdFrom + "&createdTo=" + createdTo, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * email must be non-null, because the size check runs outside the try and a null would throw
     * to the caller instead of being caught.
     */
    public String bookThirdPartyVendorCourse(String courseId, String courseAccessDateTime, boolean isGroupBooking, String voucherCode, String userId, String token, ArrayList<String> email) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        // Create request body
        Map<String, Object> parameters = new HashMap<String, Object>();
        // An empty list leaves invitedParticipantsId out of the body entirely rather than sending
        // an empty array.
        if (email.size() > 0) {
            parameters.put("invitedParticipantsId", email);

        }

        try {
            // The scalar fields are added after the map is wrapped. In org.json, putting null for
            // courseId, courseAccessDateTime or voucherCode removes that key, so it is left out of
            // the body. The finished body is logged before sending.
            JSONObject obj = new JSONObject(parameters);
            obj.put("courseId", courseId);
            obj.put("courseAccessDateTime", courseAccessDateTime);
            obj.put("isGroupBooking", isGroupBooking);
            obj.put("voucherCode", voucherCode);
            Log.d("jdoe_bookcourse",""+obj.toString());

            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/mobile-api/book-course", obj, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * This overload removes one invitation with a DELETE to the same path the POST overload uses,
     * with the id appended as a path segment.
     */
    public String removeLearner(String id, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_DELETE_BAREAR_Data("https://base-api.portal.example/mobile-api/edit-invited-participants/" + id, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * DELETE with the booking id as the last path segment; it uses the same token and user id pair
     * as the other mobile-api calls.
     */
    public String cancelBooking(String id, String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();

        try {

            lastResponse = httpUrlConnectionPost.sendHTTP_DELETE_BAREAR_Data("https://base-api.portal.example/mobile-api/cancel-booking/" + id, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    /**
     * Only subsection and category are URL-encoded; subsections and organisationSector are
     * appended raw. Example: category "Health & Safety" becomes "Health+%26+Safety", which keeps
     * its "&" from splitting the query. A null subsection or category makes encode throw, and the
     * previous lastResponse is returned.
     */
    public String getFilterLengthList(String subsection,String token, String userId,String subsections,String category, String organisationSector) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            Log.d("length_filter",subsection+"..."+subsections+"..."+category);
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/duration-to-filter" + "?subsections=" + subsections + "&learningTopicName=" + URLEncoder.encode(subsection, "UTF-8") +"&category="+URLEncoder.encode(category, "UTF-8")+"&organisationSector="+organisationSector, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }

    public String actionInvitation(String action,String invitedBookingId,String invitationResponse,String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("invitedBookingId", invitedBookingId);
            jsonParam.put("invitationResponse", invitationResponse);
            lastResponse = httpUrlConnectionPost.sendHTTP_POST_BAREAR_Data("https://base-api.portal.example/" + action, jsonParam, token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return lastResponse;
    }

    /**
     * Authenticated GET with no parameters beyond the token and user id.
     */
    public String getRequestCredit(String token, String userId) {

        HttpUrlConnectionPost httpUrlConnectionPost = new HttpUrlConnectionPost();
        try {
            lastResponse = httpUrlConnectionPost.sendHTTP_GET_BAREAR_Data("https://base-api.portal.example/mobile-api/request-credit", token, userId);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return lastResponse;
    }
}
