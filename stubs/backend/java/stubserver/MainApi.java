/*
 * Part of the backend stand-in (see BackendStandIn): the main API under /mobile-api/, plus the
 * files (/files/...) and plain pages (/pages/...) that the seed's and the API's URLs point at.
 * Calls that need a signed-in user take "Authorization: Bearer <token>"; an unknown token gets
 * {"success":true,"message":"TOKEN_EXPIRED"} with status 200, the form every screen checks for.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class MainApi {
    static final String FILES = "https://base-api.portal.example/files/";
    private static final String API = "/mobile-api/";
    private static final int PER_PAGE = 10;
    private static final int SUBSECTIONS_PER_PAGE = 5;
    private static final String TOKEN_EXPIRED = "TOKEN_EXPIRED";

    private final BackendStandIn backend;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    MainApi(BackendStandIn backend) {
        this.backend = backend;
    }

    interface UserHandler {
        Object handle(BackendStandIn.Request request, JsonObject user) throws Exception;
    }

    void register() {
        organisationAndSignIn();
        profileAndAccount();
        moreTab();
        learning();
        courses();
        events();
        jobs();
        bookings();
        filesAndPages();
    }

    // ---- organisation, sign-in, passwords

    private void organisationAndSignIn() {
        backend.route("GET", API + "sub-domain/{subDomain}", r -> {
            JsonObject org = organisation(r.param("subDomain"));
            if (org == null) {
                return fail(404, "We could not find an organisation with this ID.");
            }
            JsonObject data = pick(org, "name", "subdomain", "ahqId", "familyMembership", "ssoSAML", "logo", "backgroundImage", "color");
            return obj("success", true, "data", data);
        });
        backend.route("POST", API + "get-sub-domain-by-email", r -> {
            JsonObject user = userByEmail(str(r.json(), "email"));
            if (user == null) {
                return fail(404, "We could not find an organisation for this email address.");
            }
            JsonObject org = organisation(str(user, "client"));
            JsonArray clients = new JsonArray();
            clients.add(obj("_id", str(org, "_id"), "clientLogo", str(org, "logo"), "clientName", str(org, "name"), "clientSubdomain", str(org, "subdomain")));
            return obj("success", true, "data", clients);
        });
        backend.route("POST", API + "login", r -> {
            JsonObject body = r.json();
            if (!r.header("domain").equalsIgnoreCase(str(state().getAsJsonObject("organisation"), "subdomain"))) {
                return fail(404, "We could not find your organisation. Please choose it again.");
            }
            JsonObject user = userByEmail(str(body, "userId"));
            if (user == null) {
                return fail(401, "We could not find an account with this email address.");
            }
            if (!str(user, "password").equals(str(body, "password"))) {
                return fail(401, "The password you entered is incorrect.");
            }
            String token = newId("token");
            state().getAsJsonObject("sessions").addProperty(token, str(user, "_id"));
            JsonObject data = profile(user);
            data.addProperty("token", token);
            return obj("success", true, "data", data);
        });
        authed("POST", "logout", (r, user) -> {
            state().getAsJsonObject("sessions").remove(bearer(r));
            return obj("success", true, "message", "You have been signed out.");
        });
        authed("POST", "add-fcm-token", (r, user) -> {
            String fcmToken = str(r.json(), "fcmToken");
            if (!fcmToken.isEmpty() && !contains(user.getAsJsonArray("fcmTokens"), fcmToken)) {
                user.getAsJsonArray("fcmTokens").add(fcmToken);
            }
            return obj("success", true, "message", "Push token saved.");
        });
        backend.route("POST", API + "forgot-password", r -> {
            String email = str(r.json(), "email");
            JsonObject user = userByEmail(email);
            if (user == null) {
                return fail(404, "We could not find an account with this email address.");
            }
            String resetToken = newId("reset");
            state().getAsJsonObject("resetTokens").addProperty(resetToken, str(user, "_id"));
            return obj("success", true, "message", "We have sent a link to reset your password to " + email + ".", "resetPasswordToken", resetToken);
        });
        backend.route("POST", API + "set-new-password/{resetToken}", r -> {
            JsonObject body = r.json();
            JsonObject tokens = state().getAsJsonObject("resetTokens");
            JsonObject user = tokens.has(r.param("resetToken")) ? byId(list("users"), tokens.get(r.param("resetToken")).getAsString()) : null;
            if (user == null) {
                return fail(400, "This reset link is invalid or has already been used.");
            }
            if (str(body, "password").isEmpty() || !str(body, "password").equals(str(body, "confirmPassword"))) {
                return fail(400, "The two passwords do not match.");
            }
            user.addProperty("password", str(body, "password"));
            tokens.remove(r.param("resetToken"));
            return obj("success", true, "message", "Your password has been reset. Please sign in.");
        });
        authed("POST", "change-password", (r, user) -> {
            JsonObject body = r.json();
            if (!str(user, "password").equals(str(body, "oldPassword"))) {
                return obj("success", false, "message", "Your current password is incorrect.");
            }
            user.addProperty("password", str(body, "newPassword"));
            return obj("success", true, "data", "Your password has been changed.");
        });
    }

    // ---- profile, photo upload, family members, billing, wallet

    private void profileAndAccount() {
        authed("GET", "profile", (r, user) -> obj("success", true, "data", profile(user)));
        authed("PUT", "profile", (r, user) -> {
            JsonObject body = r.json();
            for (String key : new String[]{"firstName", "lastName", "title", "phoneNumber", "profile_pic"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) user.addProperty(key, str(body, key));
            }
            return obj("success", true, "data", pick(user, "firstName", "lastName", "profile_pic"));
        });
        backend.route("POST", API + "upload", r -> {
            Map<String, byte[]> parts = r.parts();
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) {
                return obj("status", "No file was uploaded.", "data", new JsonArray());
            }
            String bucket = parts.containsKey("bucket") ? new String(parts.get("bucket"), StandardCharsets.UTF_8) : "";
            String key = newId("upload") + (isPng(file) ? ".png" : ".jpg");
            uploads.put(key, file);
            JsonArray data = new JsonArray();
            data.add(obj("file", obj("bucket", bucket, "Etag", Integer.toHexString(java.util.Arrays.hashCode(file)), "key", key, "Location", FILES + key)));
            return obj("status", "Successfully uploaded", "data", data);
        });
        authed("GET", "check-family-email/{email}", (r, user) -> {
            String email = r.param("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return obj("success", false, "isOk", false, "message", "Please enter a valid email address.");
            }
            if (userByEmail(email) != null || familyOwner(email) != null) {
                return obj("success", false, "isOk", false, "message", "This email address is already registered.");
            }
            return obj("success", true, "isOk", true);
        });
        authed("POST", "add-family-members", (r, user) -> {
            JsonObject body = r.json();
            JsonArray members = user.getAsJsonArray("familyMembers");
            if (body.has("removedParticipants")) {
                for (JsonElement email : body.getAsJsonArray("removedParticipants")) members.remove(email);
            }
            if (body.has("emails")) {
                int limit = state().getAsJsonObject("organisation").getAsJsonObject("familyMembership").get("totalFamilyMembers").getAsInt();
                List<String> added = new ArrayList<>();
                for (JsonElement email : body.getAsJsonArray("emails")) {
                    if (!contains(members, email.getAsString()) && !added.contains(email.getAsString())) added.add(email.getAsString());
                }
                if (members.size() + added.size() > limit) {
                    return obj("success", false, "message", "You can invite up to " + limit + " family members.");
                }
                for (String email : added) members.add(email);
            }
            return obj("success", true, "message", "Your invitations have been sent.", "totalCount", members.size(), "data", members);
        });
        authed("GET", "get-family-member", (r, user) -> {
            JsonArray members = user.getAsJsonArray("familyMembers");
            return obj("success", true, "totalCount", members.size(), "data", members);
        });
        authed("GET", "billing-history", (r, user) -> {
            JsonArray lines = new JsonArray();
            for (JsonObject line : objects(list("billing"))) {
                long created = line.get("created").getAsLong();
                if (!str(line, "user").equals(str(user, "_id"))) continue;
                if (!r.param("createdFrom").isEmpty() && created < Long.parseLong(r.param("createdFrom"))) continue;
                if (!r.param("createdTo").isEmpty() && created > Long.parseLong(r.param("createdTo"))) continue;
                JsonObject item = pick(line, "id", "amount", "currency", "created", "paid", "status", "period", "interval", "hostedUrl");
                item.addProperty("_id", str(line, "id"));
                lines.add(item);
            }
            JsonObject invoices = state().getAsJsonObject("upcomingInvoices");
            JsonElement upcoming = invoices.has(str(user, "_id")) ? invoices.get(str(user, "_id")) : JsonNull.INSTANCE;
            return obj("success", true, "billing", lines, "upcomingInvoice", upcoming);
        });
        authed("POST", "unsubscribe", (r, user) -> {
            if (!user.get("subscribed").getAsBoolean()) {
                return obj("success", false, "message", "You have no active subscription.");
            }
            user.addProperty("subscribed", false);
            user.addProperty("showUnSubscribe", false);
            state().getAsJsonObject("upcomingInvoices").remove(str(user, "_id"));
            return obj("success", true, "message", "Your subscription has been cancelled.");
        });
        authed("GET", "credit-wallet", (r, user) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : objects(list("transactions"))) {
                if (str(t, "user").equals(str(user, "_id"))) mine.add(t);
            }
            mine.sort(Comparator.comparing((JsonObject t) -> str(t, "dateTime")).reversed());
            int start = 0;
            for (int i = 0; i < mine.size(); i++) {
                if (str(mine.get(i), "_id").equals(r.param("lastItemId"))) start = i + 1;
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(start + PER_PAGE, mine.size()); i++) {
                page.add(pick(mine.get(i), "_id", "title", "creditAmount", "dateTime", "status", "payment", "action", "course"));
            }
            JsonObject data = obj("credit", credit(user), "transactions", page, "hasMoreTransactions", String.valueOf(start + PER_PAGE < mine.size()));
            return obj("success", true, "data", data);
        });
        authed("GET", "request-credit", (r, user) -> {
            list("creditRequests").add(obj("_id", newId("credit-request"), "user", str(user, "_id"), "createdAt", now()));
            return obj("success", true, "message", "Your request for more credit has been sent to your organisation.");
        });
    }

    // ---- more tab: sectors, menus, notifications, community forum, news link

    private void moreTab() {
        authed("GET", "organisation-sectors", (r, user) -> obj("success", true, "data", page(objects(list("sectors")), r, PER_PAGE)));
        authed("GET", "menu", (r, user) -> {
            List<JsonObject> menus = new ArrayList<>();
            for (JsonObject menu : objects(list("menus"))) {
                if (r.param("organisationSector").isEmpty() || str(menu, "organisationSector").equals(r.param("organisationSector"))) {
                    menus.add(pick(menu, "_id", "name", "description", "subMenus"));
                }
            }
            return obj("success", true, "data", page(menus, r, PER_PAGE));
        });
        authed("GET", "sub-menu/{menuId}", (r, user) -> {
            JsonObject menu = byId(list("menus"), r.param("menuId"));
            return menu == null ? obj("success", false, "message", "This menu no longer exists.") : obj("success", true, "data", menu.get("subMenus"));
        });
        authed("GET", "notifications", (r, user) -> {
            List<JsonObject> invitations = new ArrayList<>();
            for (JsonObject booking : objects(list("bookings"))) {
                JsonObject mine = participant(booking, user);
                if (mine != null && str(mine, "status").equals("invited") && !booking.get("isCancelled").getAsBoolean()) invitations.add(booking);
            }
            invitations.sort(Comparator.comparing((JsonObject b) -> str(b, "bookingDate")).reversed());
            int start = 0;
            for (int i = 0; i < invitations.size(); i++) {
                if (str(invitations.get(i), "_id").equals(r.param("lastItemId"))) start = i + 1;
            }
            int limit = intParam(r, "limit", 20);
            JsonArray items = new JsonArray();
            for (int i = start; i < Math.min(start + limit, invitations.size()); i++) {
                JsonObject booking = invitations.get(i);
                JsonObject course = byId(list("courses"), str(booking, "course"));
                items.add(obj("_id", str(booking, "_id"), "inviter", pick(byId(list("users"), str(booking, "user")), "_id", "firstName", "lastName"),
                        "course", pick(course, "_id", "name", "image")));
            }
            JsonObject data = obj("notifications", items, "hasMore", start + limit < invitations.size(), "total", invitations.size());
            return obj("success", true, "data", data);
        });
        authed("GET", "community-forum-launch-url", (r, user) -> {
            JsonObject forum = state().getAsJsonObject("organisation").getAsJsonObject("communityForum");
            if (!forum.get("isEnabled").getAsBoolean()) {
                return obj("success", false, "message", "The community forum is not available.");
            }
            return obj("success", true, "data", obj("communityForumLaunchUrl", str(forum, "launchUrl") + "?member=" + str(user, "ahqId")));
        });
        authed("GET", "news-feed-url", (r, user) ->
                obj("success", true, "message", "success", "data", NewsApi.FEED_PATH + "?userToken=" + bearer(r)));
    }

    // ---- skills hub, home lists and banners

    private void learning() {
        authed("GET", "learning-topics", (r, user) -> {
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject topic : objects(list("topics"))) {
                if (inSector(topic, r.param("organisationSector")) && matches(r.param("search"), str(topic, "name"))) topics.add(pick(topic, "_id", "name", "image"));
            }
            return obj("success", true, "data", page(topics, r, PER_PAGE), "totalCount", topics.size());
        });
        authed("GET", "recommended-courses", (r, user) -> courseList(r, c -> c.get("recommended").getAsBoolean(), null));
        authed("GET", "trending-courses", (r, user) -> courseList(r, c -> true,
                Comparator.comparingInt((JsonObject c) -> c.getAsJsonObject("enrolments").size() + c.getAsJsonArray("likes").size()).reversed()));
        authed("GET", "learning-history", (r, user) -> courseList(r, c -> c.getAsJsonObject("enrolments").has(str(user, "_id")),
                Comparator.comparing((JsonObject c) -> str(c.getAsJsonObject("enrolments").getAsJsonObject(str(user, "_id")), "lastAccess")).reversed()));
        authed("GET", "banner", (r, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject course : objects(list("courses"))) {
                if (course.has("featured") && course.get("featured").getAsBoolean()) data.add(obj("course", courseSummary(course)));
            }
            List<JsonObject> events = upcomingEvents("");
            if (!events.isEmpty()) data.add(obj("upcoming_event", eventSummary(events.get(0))));
            for (JsonObject course : objects(list("courses"))) {
                if (course.get("recommended").getAsBoolean()) {
                    data.add(obj("recommended_course", courseSummary(course)));
                    break;
                }
            }
            for (JsonObject job : objects(list("jobs"))) {
                if (job.get("recommended").getAsBoolean()) {
                    data.add(obj("recommended_job", jobSummary(job)));
                    break;
                }
            }
            return obj("success", true, "data", data);
        });
        authed("GET", "video-banner", (r, user) -> {
            for (JsonObject course : objects(list("courses"))) {
                if (course.has("videoBanner") && course.get("videoBanner").getAsBoolean() && !str(course, "preview_video_url").isEmpty()) {
                    return obj("success", true, "message", "success", "data", videoSummary(course));
                }
            }
            return obj("success", true, "message", "No Video");
        });
        authed("GET", "topic-name/{topicName}", (r, user) -> {
            JsonObject topic = topic(r.param("topicName"));
            if (topic == null) return obj("success", false, "message", "This learning topic no longer exists.");
            List<String> wanted = csv(r.param("subsections"));
            List<JsonObject> rows = new ArrayList<>();
            boolean filtered = !wanted.isEmpty() || !r.param("category").isEmpty() || !r.param("duration").isEmpty() || !r.param("search").isEmpty();
            for (JsonObject subsection : objects(topic.getAsJsonArray("subsections"))) {
                if (!wanted.isEmpty() && !wanted.contains(str(subsection, "_id"))) continue;
                List<JsonObject> courses = new ArrayList<>();
                for (JsonObject course : topicCourses(topic, r)) {
                    if (str(course, "subsection").equals(str(subsection, "_id")) && matches(r.param("search"), str(course, "name"))) courses.add(skillCourse(course));
                }
                if (filtered && courses.isEmpty()) continue;
                int perPage = intParam(r, "perPage", PER_PAGE);
                int coursePage = intParam(r, "coursePageNumber", 1);
                rows.add(obj("subsection", pick(subsection, "_id", "name"), "courses", obj("count", courses.size(), "data", slice(courses, coursePage, perPage))));
            }
            int subsectionPage = intParam(r, "subsectionPageNumber", 1);
            return obj("success", true, "data", slice(rows, subsectionPage, SUBSECTIONS_PER_PAGE), "totalSubsections", rows.size(), "subsectionPageNumber", subsectionPage);
        });
        authed("GET", "topic-name/{topicName}/video-banner", (r, user) -> {
            JsonObject topic = topic(r.param("topicName"));
            JsonArray videos = new JsonArray();
            if (topic != null) {
                for (JsonObject course : topicCourses(topic, r)) {
                    if (!str(course, "preview_video_url").isEmpty()) {
                        JsonObject video = videoSummary(course);
                        video.addProperty("template", str(course, "template"));
                        videos.add(video);
                    }
                }
            }
            return obj("success", true, "message", videos.size() == 0 ? "No Video" : "success", "data", videos, "totalCount", videos.size());
        });
        authed("GET", "categories", (r, user) -> {
            JsonObject topic = topic(r.param("learningTopicName"));
            JsonArray data = new JsonArray();
            if (topic != null) {
                List<String> subsections = csv(r.param("subsections"));
                for (JsonObject category : objects(list("categories"))) {
                    int count = 0;
                    for (JsonObject course : topicCourses(topic, r)) {
                        if (str(course, "category").equals(str(category, "_id")) && (subsections.isEmpty() || subsections.contains(str(course, "subsection")))) count++;
                    }
                    if (count == 0) continue;
                    JsonObject item = pick(category, "_id", "name", "description", "image");
                    item.addProperty("numOfCourses", count);
                    item.add("learning_topic", topicRef(topic));
                    data.add(item);
                }
            }
            return obj("success", true, "data", data);
        });
        authed("GET", "groups", (r, user) -> {
            JsonObject topic = topic(r.param("learningTopicName"));
            JsonArray data = new JsonArray();
            if (topic != null) {
                for (JsonObject subsection : objects(topic.getAsJsonArray("subsections"))) {
                    int count = 0;
                    for (JsonObject course : topicCourses(topic, r)) {
                        if (str(course, "subsection").equals(str(subsection, "_id"))) count++;
                    }
                    JsonObject item = pick(subsection, "_id", "name", "description");
                    item.addProperty("numOfCourses", count);
                    item.add("learning_topic", topicRef(topic));
                    data.add(item);
                }
            }
            return obj("success", true, "data", data);
        });
        authed("GET", "duration-to-filter", (r, user) -> {
            JsonObject topic = topic(r.param("learningTopicName"));
            List<Integer> durations = new ArrayList<>();
            List<String> subsections = csv(r.param("subsections"));
            if (topic != null) {
                for (JsonObject course : topicCourses(topic, r)) {
                    if (!subsections.isEmpty() && !subsections.contains(str(course, "subsection"))) continue;
                    if (!r.param("category").isEmpty() && !str(course, "category").equals(r.param("category"))) continue;
                    if (!durations.contains(course.get("duration").getAsInt())) durations.add(course.get("duration").getAsInt());
                }
            }
            durations.sort(null);
            return obj("success", true, "data", BackendStandIn.GSON.toJsonTree(durations));
        });
    }

    // ---- course detail: like, rate, start, time spent, certificate, related

    private void courses() {
        authed("GET", "course/{courseId}", (r, user) -> courseDetail(r, user, false));
        authed("GET", "vendor-course/{courseId}", (r, user) -> courseDetail(r, user, true));
        authed("GET", "course/{courseId}/related", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject other : objects(list("courses"))) {
                if (course != null && other != course && str(other, "topic").equals(str(course, "topic"))) related.add(courseSummary(other));
            }
            return obj("success", true, "data", page(related, r, PER_PAGE), "totalCount", related.size());
        });
        authed("POST", "course/{courseId}/like", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            if (course == null) return fail(404, "This course no longer exists.");
            JsonArray likes = course.getAsJsonArray("likes");
            JsonPrimitive me = new JsonPrimitive(str(user, "_id"));
            boolean liked = !likes.remove(me);
            if (liked) likes.add(me);
            return obj("success", true, "data", liked, "total_likes", String.valueOf(likes.size()));
        });
        authed("POST", "course/{courseId}/rating", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            if (course == null) return fail(404, "This course no longer exists.");
            String given = str(r.json(), "rating");
            double rating = given.matches("\\d+(\\.\\d+)?") ? Double.parseDouble(given) : 0;
            if (rating < 1 || rating > 5) return fail(400, "A rating is from 1 to 5.");
            course.getAsJsonObject("ratings").addProperty(str(user, "_id"), rating);
            return obj("success", true, "data", "Thank you for rating this course.", "average_rating", averageRating(course));
        });
        authed("POST", "course/{courseId}/start", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            if (course == null) return fail(404, "This course no longer exists.");
            return obj("success", true, "launch_url", launchUrl(course));
        });
        authed("POST", "learning-history", (r, user) -> {
            JsonObject body = r.json();
            JsonObject course = byId(list("courses"), str(body, "courseId"));
            if (course == null) return obj("success", false, "message", "This course no longer exists.");
            JsonObject enrolment = enrolment(course, user);
            int timeSpent = enrolment.get("time_spent").getAsInt() + (int) Double.parseDouble(str(body, "timeSpent").isEmpty() ? "0" : str(body, "timeSpent"));
            int progress = Math.min(100, timeSpent * 100 / Math.max(60, course.get("duration").getAsInt() * 60));
            enrolment.addProperty("time_spent", timeSpent);
            enrolment.addProperty("progress", Math.max(progress, enrolment.get("progress").getAsInt()));
            if (enrolment.get("progress").getAsInt() >= 100) {
                enrolment.addProperty("is_completed", 1);
                enrolment.addProperty("is_successful", 1);
            }
            return obj("success", true, "message", "Your time on this course has been saved.");
        });
        authed("GET", "course/{courseId}/certificate", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            JsonObject enrolments = course == null ? new JsonObject() : course.getAsJsonObject("enrolments");
            JsonObject enrolment = enrolments.getAsJsonObject(str(user, "_id"));
            if (enrolment == null || enrolment.get("is_successful").getAsInt() != 1) {
                return obj("success", false, "certificate", "");
            }
            return obj("success", true, "certificate", FILES + "certificate-" + str(course, "_id") + "-" + str(user, "_id") + ".png");
        });
    }

    // ---- events: upcoming, detail, attendees, going

    private void events() {
        authed("GET", "upcoming-events", (r, user) -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject event : upcomingEvents(r.param("search"))) events.add(eventSummary(event));
            return obj("success", true, "data", page(events, r, PER_PAGE), "totalCount", events.size());
        });
        authed("GET", "event/{eventId}", (r, user) -> {
            JsonObject event = byId(list("events"), r.param("eventId"));
            if (event == null) return fail(404, "This event no longer exists.");
            JsonObject data = pick(event, "_id", "name", "description", "location", "image", "mobile_thumbnail", "startDate", "endDate", "isPublic", "showAttendeesToMember", "link");
            return obj("success", true, "data", data, "user_action", userAction(event, user), "organizor", person(byId(list("users"), str(event, "organiser"))));
        });
        authed("GET", "event/{eventId}/related", (r, user) -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject event : upcomingEvents("")) {
                if (!str(event, "_id").equals(r.param("eventId"))) events.add(eventSummary(event));
            }
            return obj("success", true, "data", page(events, r, PER_PAGE), "totalCount", events.size());
        });
        authed("GET", "event/{eventId}/attendees", (r, user) -> {
            JsonObject event = byId(list("events"), r.param("eventId"));
            if (event == null) return fail(404, "This event no longer exists.");
            boolean shown = event.get("showAttendeesToMember").getAsBoolean() || str(event, "organiser").equals(str(user, "_id"));
            JsonObject data = new JsonObject();
            for (String group : new String[]{"invited", "declined", "attending"}) {
                JsonArray people = new JsonArray();
                for (JsonElement id : event.getAsJsonArray(group)) {
                    if (shown) people.add(obj("user", person(byId(list("users"), id.getAsString()))));
                }
                data.add(group, obj("count", people.size(), "data", people));
            }
            return obj("success", true, "data", data);
        });
        authed("POST", "event/{eventId}/going", (r, user) -> {
            JsonObject event = byId(list("events"), r.param("eventId"));
            if (event == null) return fail(404, "This event no longer exists.");
            String status = str(r.json(), "status");
            if (!status.equals("y") && !status.equals("n")) return fail(400, "Please answer yes or no.");
            JsonPrimitive me = new JsonPrimitive(str(user, "_id"));
            for (String group : new String[]{"invited", "declined", "attending"}) event.getAsJsonArray(group).remove(me);
            event.getAsJsonArray(status.equals("y") ? "attending" : "declined").add(me);
            return obj("success", true, "data", userAction(event, user));
        });
    }

    // ---- jobs: banner, recommended, latest, by sector, by region, detail

    private void jobs() {
        authed("GET", "job-banner", (r, user) -> {
            JsonArray data = new JsonArray();
            for (JsonObject job : objects(list("jobs"))) {
                if (job.get("featured").getAsBoolean()) data.add(jobSummary(job));
            }
            return obj("success", true, "data", data);
        });
        authed("GET", "recommended-jobs", (r, user) -> {
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonObject job : filteredJobs(r)) {
                if (job.get("recommended").getAsBoolean()) jobs.add(jobSummary(job));
            }
            return obj("success", true, "data", page(jobs, r, PER_PAGE), "totalCount", jobs.size());
        });
        authed("GET", "latest-jobs", (r, user) -> {
            List<JsonObject> jobs = filteredJobs(r);
            jobs.sort(Comparator.comparing((JsonObject job) -> str(job, "createdAt")).reversed());
            List<JsonObject> summaries = new ArrayList<>();
            for (JsonObject job : jobs) summaries.add(jobSummary(job));
            return obj("success", true, "data", page(summaries, r, PER_PAGE), "totalCount", summaries.size());
        });
        authed("GET", "jobs-by-sector", (r, user) -> jobGroups(r, "jobSectors", "sector"));
        authed("GET", "jobs-by-region", (r, user) -> jobGroups(r, "regions", "region"));
        authed("GET", "job/{jobId}", (r, user) -> {
            JsonObject job = byId(list("jobs"), r.param("jobId"));
            if (job == null) return fail(404, "This job is no longer available.");
            JsonObject data = jobSummary(job);
            data.add("sector", byId(list("jobSectors"), str(job, "sector")));
            return obj("success", true, "data", data);
        });
    }

    // ---- vendor course bookings: quote, book, invitations, learners, cancel

    private void bookings() {
        authed("GET", "learners-for-group-booking", (r, user) -> {
            JsonArray learners = new JsonArray();
            for (JsonObject other : objects(list("users"))) {
                if (other == user || !str(other, "client").equals(str(user, "client")) || !matches(r.param("search"), str(other, "firstName") + " " + str(other, "lastName") + " " + str(other, "email"))) continue;
                JsonObject learner = person(other);
                learner.addProperty("email", str(other, "email"));
                learner.addProperty("profilePic", str(other, "profile_pic"));
                learners.add(learner);
            }
            return obj("success", true, "learners", learners);
        });
        authed("GET", "my-bookings", (r, user) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject booking : objects(list("bookings"))) {
                JsonObject mePart = participant(booking, user);
                boolean booker = str(booking, "user").equals(str(user, "_id"));
                if (!booker && (mePart == null || str(mePart, "status").equals("declined"))) continue;
                if (!matches(r.param("search"), str(byId(list("courses"), str(booking, "course")), "name"))) continue;
                mine.add(booking);
            }
            mine.sort(Comparator.comparing((JsonObject b) -> str(b, "bookingDate")).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject booking : mine) items.add(bookingItem(booking, user));
            int perPage = intParam(r, "perPage", PER_PAGE);
            JsonObject data = obj("totalBookings", items.size(), "myBookings", slice(items, intParam(r, "page", 1), perPage));
            return obj("success", true, "data", data);
        });
        authed("GET", "booking-course-details/{courseId}", (r, user) -> {
            JsonObject course = byId(list("courses"), r.param("courseId"));
            if (course == null) return fail(404, "This course no longer exists.");
            return obj("success", true, "data", obj("courseBookingDetails", quote(course, user, r.param("voucherCode"))));
        });
        authed("POST", "book-course", (r, user) -> {
            JsonObject body = r.json();
            JsonObject course = byId(list("courses"), str(body, "courseId"));
            if (course == null || !course.has("price")) return obj("success", false, "message", "This course cannot be booked.");
            JsonObject quote = quote(course, user, str(body, "voucherCode"));
            if (quote.has("voucher") && !quote.getAsJsonObject("voucher").get("isValid").getAsBoolean()) {
                return obj("success", false, "message", str(quote.getAsJsonObject("voucher"), "message"));
            }
            String slot = str(body, "courseAccessDateTime");
            if (course.getAsJsonArray("availabilities").size() > 0 && !contains(quote.getAsJsonArray("availabilities"), slot)) {
                return obj("success", false, "message", "Please choose an available date and time.");
            }
            boolean group = body.has("isGroupBooking") && body.get("isGroupBooking").getAsBoolean();
            if (group && !course.get("groupBookingAllowed").getAsBoolean()) {
                return obj("success", false, "message", "This course cannot be booked for a group.");
            }
            JsonArray participants = new JsonArray();
            if (group && body.has("invitedParticipantsId")) {
                for (JsonElement id : body.getAsJsonArray("invitedParticipantsId")) {
                    if (byId(list("users"), id.getAsString()) != null) participants.add(obj("user", id.getAsString(), "status", "invited"));
                }
            }
            double credit = quote.get("creditUsed").getAsDouble();
            JsonObject booking = obj("_id", newId("booking"), "course", str(course, "_id"), "user", str(user, "_id"), "isGroupBooking", group,
                    "bookingDate", now(), "courseAccessDateTime", slot.isEmpty() ? null : slot, "coursePrice", course.get("price").getAsDouble(),
                    "discount", quote.has("voucher") ? quote.getAsJsonObject("voucher").get("discountAmount").getAsDouble() : 0.0,
                    "tax", quote.getAsJsonObject("tax").get("amount").getAsDouble(), "currency", str(course, "currency"),
                    "amountPaid", obj("credit", credit, "card", 0.0), "pendingAmount", quote.get("pendingAmount").getAsDouble(),
                    "isCancelled", false, "participants", participants);
            list("bookings").add(booking);
            pay(user, course, credit, "PAID OUT", "", "booking");
            return obj("success", true, "message", "Your booking for " + str(course, "name") + " is confirmed.");
        });
        authed("GET", "booked-course-details/{bookingId}", (r, user) -> {
            JsonObject booking = byId(list("bookings"), r.param("bookingId"));
            if (booking == null) return fail(404, "This booking no longer exists.");
            JsonObject participants = obj("invited", new JsonArray(), "accepted", new JsonArray(), "rejected", new JsonArray());
            for (JsonObject p : objects(booking.getAsJsonArray("participants"))) {
                JsonObject learner = person(byId(list("users"), str(p, "user")));
                learner.addProperty("email", str(byId(list("users"), str(p, "user")), "email"));
                String status = str(p, "status");
                participants.getAsJsonArray(status.equals("declined") ? "rejected" : status).add(learner);
            }
            boolean group = booking.get("isGroupBooking").getAsBoolean();
            int total = booking.getAsJsonArray("participants").size();
            JsonObject booker = byId(list("users"), str(booking, "user"));
            JsonObject bookingUser = person(booker);
            bookingUser.addProperty("email", str(booker, "email"));
            JsonObject details = obj("participants", participants, "bookingType", group ? "group" : "single", "bookingUser", bookingUser,
                    "acceptanceRatio", group && total > 0 ? participants.getAsJsonArray("accepted").size() + "/" + total : "");
            return obj("success", true, "data", obj("bookedCourseDetails", details));
        });
        authed("GET", "invited-booking-course-details/{bookingId}", (r, user) -> {
            JsonObject booking = byId(list("bookings"), r.param("bookingId"));
            JsonObject mine = booking == null ? null : participant(booking, user);
            if (mine == null || !str(mine, "status").equals("invited") || booking.get("isCancelled").getAsBoolean()) {
                return obj("success", false, "message", "This invitation is no longer open.");
            }
            JsonObject course = byId(list("courses"), str(booking, "course"));
            JsonObject quote = quote(course, user, r.param("voucherCode"));
            if (quote.has("voucher") && quote.getAsJsonObject("voucher").get("isValid").getAsBoolean()) mine.addProperty("voucherCode", r.param("voucherCode"));
            return obj("success", true, "data", obj("invitedBookingCourseDetails", quote));
        });
        authed("POST", "respond-to-booking-invitation", (r, user) -> {
            JsonObject body = r.json();
            JsonObject booking = byId(list("bookings"), str(body, "invitedBookingId"));
            JsonObject mine = booking == null ? null : participant(booking, user);
            if (mine == null || !str(mine, "status").equals("invited") || booking.get("isCancelled").getAsBoolean()) {
                return obj("success", false, "message", "This invitation is no longer open.");
            }
            if (str(body, "invitationResponse").equals("declined")) {
                mine.addProperty("status", "declined");
                return obj("success", true, "message", "You have declined the invitation.");
            }
            if (!str(body, "invitationResponse").equals("accepted")) {
                return obj("success", false, "message", "Please accept or decline the invitation.");
            }
            JsonObject course = byId(list("courses"), str(booking, "course"));
            JsonObject quote = quote(course, user, str(mine, "voucherCode"));
            double credit = quote.get("creditUsed").getAsDouble();
            mine.addProperty("status", "accepted");
            mine.add("amountPaid", obj("credit", credit, "card", 0.0));
            mine.addProperty("pendingAmount", quote.get("pendingAmount").getAsDouble());
            pay(user, course, credit, "PAID OUT", "", "booking");
            return obj("success", true, "message", "You have accepted the invitation.");
        });
        authed("POST", "edit-invited-participants", (r, user) -> {
            JsonObject body = r.json();
            JsonObject booking = byId(list("bookings"), str(body, "bookingId"));
            if (booking == null || !str(booking, "user").equals(str(user, "_id"))) {
                return obj("success", false, "message", "Only the person who made this booking can change its learners.");
            }
            JsonArray participants = booking.getAsJsonArray("participants");
            if (body.has("removedParticipants")) {
                for (JsonElement id : body.getAsJsonArray("removedParticipants")) {
                    JsonObject p = byField(participants, "user", id.getAsString());
                    if (p != null) removeParticipant(booking, p);
                }
            }
            if (body.has("newAddedParticipants")) {
                for (JsonElement id : body.getAsJsonArray("newAddedParticipants")) {
                    if (byField(participants, "user", id.getAsString()) == null && byId(list("users"), id.getAsString()) != null) {
                        participants.add(obj("user", id.getAsString(), "status", "invited"));
                    }
                }
            }
            return obj("success", true, "message", "The learners for this booking have been updated.");
        });
        authed("DELETE", "edit-invited-participants/{bookingId}", (r, user) -> {
            JsonObject booking = byId(list("bookings"), r.param("bookingId"));
            JsonObject mine = booking == null ? null : participant(booking, user);
            if (mine == null) return obj("success", false, "message", "You are not a learner on this booking.");
            removeParticipant(booking, mine);
            return obj("success", true, "message", "You have been removed from this booking.");
        });
        authed("DELETE", "cancel-booking/{bookingId}", (r, user) -> {
            JsonObject booking = byId(list("bookings"), r.param("bookingId"));
            if (booking == null || !str(booking, "user").equals(str(user, "_id"))) {
                return obj("success", false, "message", "Only the person who made this booking can cancel it.");
            }
            if (booking.get("isCancelled").getAsBoolean()) return obj("success", false, "message", "This booking is already cancelled.");
            if (!canCancel(booking)) return obj("success", false, "message", "This booking can no longer be cancelled.");
            booking.addProperty("isCancelled", true);
            JsonObject course = byId(list("courses"), str(booking, "course"));
            pay(user, course, booking.getAsJsonObject("amountPaid").get("credit").getAsDouble(), "PAID IN", "Refunded", "cancellation");
            for (JsonObject p : objects(booking.getAsJsonArray("participants"))) removeParticipant(booking, p);
            return obj("success", true, "message", "Your booking has been cancelled and your credit returned.");
        });
    }

    // ---- images and pages the seed and the API link to

    private void filesAndPages() {
        backend.route("GET", "/files/{name}", r -> {
            String name = r.param("name");
            if (uploads.containsKey(name)) {
                byte[] file = uploads.get(name);
                return new BackendStandIn.Reply(200, file, isPng(file) ? "image/png" : "image/jpeg");
            }
            if (!name.endsWith(".png")) return fail(404, "No such file: " + name);
            return new BackendStandIn.Reply(200, placeholderPng(name), "image/png");
        });
        backend.route("GET", "/pages/{name}", r -> {
            String html = "<!DOCTYPE html><html><body><h1>" + r.param("name").replaceAll("[^A-Za-z0-9_-]", "") + "</h1></body></html>";
            return new BackendStandIn.Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        });
    }

    // ---- building answers

    private JsonObject profile(JsonObject user) {
        JsonObject org = organisation(str(user, "client"));
        JsonObject data = pick(user, "_id", "ahqId", "firstName", "lastName", "title", "phoneNumber", "profile_pic", "showUnSubscribe", "bucket", "client");
        data.addProperty("userId", str(user, "email"));
        data.addProperty("email", str(user, "email"));
        JsonObject sector = byId(list("sectors"), str(user, "organisationSector"));
        data.add("organisationSector", sector == null ? JsonNull.INSTANCE : pick(sector, "_id", "name"));
        data.add("creditWallet", org.get("creditWallet"));
        data.add("isJobsEnabled", org.get("isJobsEnabled"));
        data.add("communityForum", pick(org.getAsJsonObject("communityForum"), "taxonomy", "isEnabled"));
        data.add("taxonomy", org.get("taxonomy"));
        return data;
    }

    private JsonObject credit(JsonObject user) {
        double used = 0;
        double today = 0;
        String day = now().substring(0, 10);
        for (JsonObject t : objects(list("transactions"))) {
            if (!str(t, "user").equals(str(user, "_id"))) continue;
            double amount = t.get("creditAmount").getAsDouble();
            used += str(t, "payment").equals("PAID OUT") ? amount : -amount;
            if (str(t, "payment").equals("PAID OUT") && str(t, "dateTime").startsWith(day)) today += amount;
        }
        double allocated = user.get("creditAllocated").getAsDouble();
        return obj("availableBalance", round(allocated - used), "allocatedBalance", round(allocated), "usedBalance", round(used), "creditSpentToday", round(today));
    }

    private void pay(JsonObject user, JsonObject course, double amount, String payment, String status, String action) {
        if (amount <= 0) return;
        list("transactions").add(obj("_id", newId("txn"), "user", str(user, "_id"), "title", str(course, "name"), "creditAmount", round(amount),
                "dateTime", now(), "status", status, "payment", payment, "action", action, "course", pick(course, "_id", "name")));
    }

    /** Price, tax, voucher and credit figures for the signed-in user booking a course. */
    private JsonObject quote(JsonObject course, JsonObject user, String voucherCode) {
        JsonObject data = new JsonObject();
        if (!course.has("price")) {
            data.addProperty("invalidPaymentOptionMessage", "This course cannot be booked in the app.");
            return data;
        }
        double price = course.get("price").getAsDouble();
        double discount = 0;
        if (!voucherCode.isEmpty()) {
            JsonObject voucher = null;
            for (JsonObject v : objects(course.getAsJsonArray("vouchers"))) {
                if (str(v, "code").equalsIgnoreCase(voucherCode.trim())) voucher = v;
            }
            if (voucher == null) {
                data.add("voucher", obj("_id", "", "code", voucherCode, "discountAmount", 0.0, "isValid", false, "message", "This voucher code is not valid.", "title", ""));
            } else {
                discount = Math.min(price, voucher.get("discountAmount").getAsDouble());
                data.add("voucher", obj("_id", str(voucher, "_id"), "code", str(voucher, "code"), "discountAmount", round(discount), "isValid", true,
                        "message", "Voucher applied.", "title", str(voucher, "title")));
            }
        }
        int percent = course.get("taxPercent").getAsInt();
        double tax = round((price - discount) * percent / 100.0);
        double required = round(price - discount + tax);
        double balance = credit(user).get("availableBalance").getAsDouble();
        double creditUsed = round(Math.max(0, Math.min(balance, required)));
        double pending = round(required - creditUsed);
        JsonArray slots = new JsonArray();
        for (JsonElement slot : course.getAsJsonArray("availabilities")) {
            if (slot.getAsString().compareTo(now()) > 0) slots.add(slot);
        }
        JsonArray booked = new JsonArray();
        for (JsonObject booking : objects(list("bookings"))) {
            if (!str(booking, "course").equals(str(course, "_id")) || !str(booking, "user").equals(str(user, "_id")) || booking.get("isCancelled").getAsBoolean()) continue;
            booked.add(obj("_id", str(booking, "_id"), "bookingDate", str(booking, "bookingDate"), "courseAccessDateTime", booking.get("courseAccessDateTime"),
                    "currency", str(booking, "currency"), "isGroupBooking", booking.get("isGroupBooking"), "amountPaidUsingCredit", booking.getAsJsonObject("amountPaid").get("credit"),
                    "amountPaidUsingCard", booking.getAsJsonObject("amountPaid").get("card"), "taxableAmount", booking.get("tax"), "paymentMethods", strings("credit")));
        }
        String currency = str(course, "currency");
        data.addProperty("coursePrice", price);
        data.addProperty("currency", currency);
        data.addProperty("creditBalance", round(balance));
        data.addProperty("creditRequired", required);
        data.addProperty("totalCreditToPay", required);
        data.addProperty("creditUsed", creditUsed);
        data.addProperty("creditDeduction", creditUsed);
        data.addProperty("creditBalanceAfter", round(balance - creditUsed));
        data.addProperty("pendingAmount", pending);
        data.addProperty("stillPayToVendor", pending);
        data.addProperty("pendingText", pending > 0 ? "Your credit does not cover the full price. Pay the rest to the provider." : "");
        data.addProperty("isTaxable", percent > 0);
        data.add("tax", obj("amount", tax, "percent", String.valueOf(percent), "text", percent > 0 ? "Includes VAT at " + percent + "%." : ""));
        data.add("availabilities", slots);
        data.add("groupBookingAllowed", course.get("groupBookingAllowed"));
        data.addProperty("canUserCancelTheBooking", true);
        data.add("paymentOptions", strings("credit"));
        data.add("bookedDetails", booked);
        data.add("confirmationMessage", obj("line1", "You are booking " + str(course, "name") + ".", "line2", required + " credits will be used from your wallet.",
                "line3", pending > 0 ? "Still to pay to the provider: " + pending + " " + currency + "." : "Nothing is left to pay.",
                "line4", "You can cancel up to 48 hours before the course.", "line5", "A confirmation is sent to your email."));
        return data;
    }

    private JsonObject bookingItem(JsonObject booking, JsonObject viewer) {
        JsonObject course = byId(list("courses"), str(booking, "course"));
        JsonObject booker = byId(list("users"), str(booking, "user"));
        boolean isBooker = booker == viewer;
        JsonObject mine = participant(booking, viewer);
        JsonObject payer = isBooker ? booking : mine;
        double pending = payer.has("pendingAmount") ? payer.get("pendingAmount").getAsDouble() : 0.0;
        String status;
        if (booking.get("isCancelled").getAsBoolean()) status = "Cancelled";
        else if (!isBooker && str(mine, "status").equals("invited")) status = "Respond to Invitation";
        else status = pending > 0 ? "Pending" : "Confirmed";
        JsonObject paid = payer.has("amountPaid") ? payer.getAsJsonObject("amountPaid") : obj("credit", 0.0, "card", 0.0);
        int accepted = 0;
        for (JsonObject p : objects(booking.getAsJsonArray("participants"))) {
            if (str(p, "status").equals("accepted")) accepted++;
        }
        boolean group = booking.get("isGroupBooking").getAsBoolean();
        JsonObject bookingUser = person(booker);
        bookingUser.addProperty("email", str(booker, "email"));
        double price = booking.get("coursePrice").getAsDouble();
        return obj("_id", str(booking, "_id"), "bookingDate", str(booking, "bookingDate"), "courseDate", booking.get("courseAccessDateTime"),
                "currency", str(booking, "currency"), "bookingUser", bookingUser, "cancellation", obj("canCancel", canCancel(booking), "timeLimit", cancelBy(booking)),
                "coursePrice", obj("amount", price, "creditEquivalentToCourseAmount", price), "amountPaid", paid,
                "course", pick(course, "_id", "name", "mobile_thumbnail"), "bookingStatus", status,
                "pendingAmount", pending,
                "isCancelled", booking.get("isCancelled"), "isGroupBooking", group,
                "canUserCancelTheBooking", isBooker && canCancel(booking) && !booking.get("isCancelled").getAsBoolean(),
                "bookingMessage", group ? accepted + " of " + booking.getAsJsonArray("participants").size() + " invited learners have accepted" : "");
    }

    /** Takes a learner off a booking, giving back the credit they paid on accepting. */
    private void removeParticipant(JsonObject booking, JsonObject participant) {
        booking.getAsJsonArray("participants").remove(participant);
        if (participant.has("amountPaid")) {
            pay(byId(list("users"), str(participant, "user")), byId(list("courses"), str(booking, "course")),
                    participant.getAsJsonObject("amountPaid").get("credit").getAsDouble(), "PAID IN", "Refunded", "cancellation");
        }
    }

    /** The last moment the booking may be cancelled, 48 hours before the course, or null when it has no date. */
    private static String cancelBy(JsonObject booking) {
        JsonElement date = booking.get("courseAccessDateTime");
        if (date == null || date.isJsonNull()) return null;
        return Instant.parse(date.getAsString()).minus(48, ChronoUnit.HOURS).toString().replaceFirst("(\\d{2}:\\d{2}:\\d{2})Z$", "$1.000Z");
    }

    private boolean canCancel(JsonObject booking) {
        JsonElement date = booking.get("courseAccessDateTime");
        return date == null || date.isJsonNull() || date.getAsString().compareTo(Instant.now().plus(48, ChronoUnit.HOURS).toString()) > 0;
    }

    private Object courseDetail(BackendStandIn.Request r, JsonObject user, boolean vendor) {
        JsonObject course = byId(list("courses"), r.param("courseId"));
        if (course == null) return fail(404, "This course no longer exists.");
        JsonObject detail = pick(course, "_id", "name", "description", "duration", "image", "mobile_thumbnail", "preview_video_url", "notes", "template", "video_id");
        detail.add("category", byId(list("categories"), str(course, "category")));
        if (vendor && course.has("vendor_course")) detail.add("vendor_course", course.get("vendor_course"));
        JsonObject ratings = course.getAsJsonObject("ratings");
        String me = str(user, "_id");
        JsonObject data = obj("course", detail,
                "rating", obj("average_rating", averageRating(course), "user_rating", ratings.has(me) ? String.valueOf(ratings.get(me).getAsDouble()) : "0"),
                "likes", obj("total_likes", String.valueOf(course.getAsJsonArray("likes").size()), "liked_by_user", String.valueOf(contains(course.getAsJsonArray("likes"), me))),
                "launch_url", launchUrl(course));
        JsonObject enrolment = course.getAsJsonObject("enrolments").getAsJsonObject(me);
        if (enrolment == null) {
            enrolment = obj("is_started", 0, "is_completed", 0, "is_successful", 0, "is_failed", 0, "progress", 0, "score", 0, "time_spent", 0);
        }
        JsonObject e = pick(enrolment, "is_completed", "is_failed", "is_started", "is_successful", "progress", "score", "time_spent");
        e.addProperty("id", Math.abs((str(course, "_id") + me).hashCode()));
        data.add("enrolment", e);
        return obj("success", true, "data", data);
    }

    private JsonObject enrolment(JsonObject course, JsonObject user) {
        JsonObject enrolments = course.getAsJsonObject("enrolments");
        if (!enrolments.has(str(user, "_id"))) {
            enrolments.add(str(user, "_id"), obj("is_started", 1, "is_completed", 0, "is_successful", 0, "is_failed", 0, "progress", 0, "score", 0, "time_spent", 0));
        }
        JsonObject enrolment = enrolments.getAsJsonObject(str(user, "_id"));
        enrolment.addProperty("is_started", 1);
        enrolment.addProperty("lastAccess", now());
        return enrolment;
    }

    private static String launchUrl(JsonObject course) {
        return "//base-api.portal.example/pages/course-player-" + str(course, "_id")
                + "?redirecturl=https://base-api.portal.example/pages/course-finished&course=" + str(course, "_id");
    }

    private static String averageRating(JsonObject course) {
        double total = 0;
        JsonObject ratings = course.getAsJsonObject("ratings");
        for (String key : ratings.keySet()) total += ratings.get(key).getAsDouble();
        return String.valueOf(ratings.size() == 0 ? 0.0 : Math.round(total / ratings.size() * 10) / 10.0);
    }

    private Object courseList(BackendStandIn.Request r, java.util.function.Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : objects(list("courses"))) {
            if (keep.test(course) && inSector(topic(str(course, "topic")), r.param("organisationSector")) && matches(r.param("search"), str(course, "name"))) courses.add(course);
        }
        if (order != null) courses.sort(order);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject course : courses) items.add(obj("course", courseSummary(course)));
        return obj("success", true, "data", page(items, r, PER_PAGE), "totalCount", items.size());
    }

    private JsonObject courseSummary(JsonObject course) {
        JsonObject summary = pick(course, "_id", "name", "description", "duration", "image", "mobile_thumbnail", "preview_video_url", "template");
        summary.add("category", byId(list("categories"), str(course, "category")));
        return summary;
    }

    private JsonObject skillCourse(JsonObject course) {
        JsonObject summary = courseSummary(course);
        summary.add("category_name", summary.get("category"));
        return summary;
    }

    private JsonObject videoSummary(JsonObject course) {
        JsonObject video = pick(course, "_id", "name", "preview_video_url", "duration");
        video.add("category", byId(list("categories"), str(course, "category")));
        return video;
    }

    private JsonObject topic(String nameOrId) {
        for (JsonObject topic : objects(list("topics"))) {
            if (str(topic, "name").equalsIgnoreCase(nameOrId) || str(topic, "_id").equals(nameOrId)) return topic;
        }
        return null;
    }

    private static JsonObject topicRef(JsonObject topic) {
        return obj("_id", str(topic, "_id"), "topic_name", str(topic, "name"), "image", str(topic, "image"));
    }

    /** The topic's courses visible to the sector, in the chosen category and length bucket. */
    private List<JsonObject> topicCourses(JsonObject topic, BackendStandIn.Request r) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject course : objects(list("courses"))) {
            if (!str(course, "topic").equals(str(topic, "_id")) || !inSector(topic, r.param("organisationSector"))) continue;
            if (!r.param("category").isEmpty() && !csv(r.param("category")).contains(str(course, "category"))) continue;
            if (!r.param("duration").isEmpty() && !inLengthBucket(course.get("duration").getAsInt(), csv(r.param("duration")))) continue;
            courses.add(course);
        }
        return courses;
    }

    /** The skills screen's length filter: "5", "10", "15", "25", "50" are upper bounds of buckets; "51", which the app sends for its "50+" bucket, is above 50. */
    private static boolean inLengthBucket(int minutes, List<String> buckets) {
        int[] bounds = {0, 5, 10, 15, 25, 50};
        for (String bucket : buckets) {
            if (bucket.equals("51") && minutes > 50) return true;
            for (int i = 1; i < bounds.length; i++) {
                if (bucket.equals(String.valueOf(bounds[i])) && minutes > bounds[i - 1] && minutes <= bounds[i]) return true;
            }
        }
        return false;
    }

    private List<JsonObject> upcomingEvents(String search) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : objects(list("events"))) {
            if (str(event, "startDate").compareTo(now()) > 0 && matches(search, str(event, "name"))) events.add(event);
        }
        events.sort(Comparator.comparing((JsonObject e) -> str(e, "startDate")));
        return events;
    }

    private static JsonObject eventSummary(JsonObject event) {
        return pick(event, "_id", "name", "image", "mobile_thumbnail", "startDate", "location");
    }

    private JsonObject userAction(JsonObject event, JsonObject user) {
        String me = str(user, "_id");
        return obj("isAccepted", contains(event.getAsJsonArray("attending"), me), "isDeclined", contains(event.getAsJsonArray("declined"), me),
                "userAhqId", str(user, "ahqId"), "user", me, "event", str(event, "_id"));
    }

    private static JsonObject person(JsonObject user) {
        return pick(user, "_id", "firstName", "lastName", "profile_pic");
    }

    private List<JsonObject> filteredJobs(BackendStandIn.Request r) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject job : objects(list("jobs"))) {
            if (!r.param("currency").isEmpty() && !str(job, "currency").equalsIgnoreCase(r.param("currency"))) continue;
            if (!r.param("salaryFrom").isEmpty() && Double.parseDouble(str(job, "maxSalary")) < Double.parseDouble(r.param("salaryFrom"))) continue;
            if (!r.param("salaryTo").isEmpty() && Double.parseDouble(str(job, "minSalary")) > Double.parseDouble(r.param("salaryTo"))) continue;
            if (!r.param("jobType").isEmpty() && !csv(r.param("jobType")).contains(str(job, "type"))) continue;
            if (!r.param("sector").isEmpty() && !csv(r.param("sector")).contains(str(job, "sector"))) continue;
            if (!r.param("region").isEmpty() && !csv(r.param("region")).contains(str(job, "region"))) continue;
            if (!matches(r.param("search"), str(job, "positionTitle") + " " + str(job, "recruiter") + " " + str(job, "city"))) continue;
            if (!inSector(job, r.param("organisationSector"))) continue;
            jobs.add(job);
        }
        return jobs;
    }

    private Object jobGroups(BackendStandIn.Request r, String groupList, String field) {
        JsonArray groups = new JsonArray();
        List<JsonObject> jobs = filteredJobs(r);
        for (JsonObject group : objects(list(groupList))) {
            List<JsonObject> inGroup = new ArrayList<>();
            for (JsonObject job : jobs) {
                if (str(job, field).equals(str(group, "_id"))) inGroup.add(jobSummary(job));
            }
            if (inGroup.isEmpty()) continue;
            groups.add(obj("_id", str(group, "_id"), "name", str(group, "name"), "count", inGroup.size(),
                    "jobs", obj("totalCount", inGroup.size(), "data", page(inGroup, r, PER_PAGE))));
        }
        return obj("success", true, "data", groups);
    }

    private static JsonObject jobSummary(JsonObject job) {
        return pick(job, "_id", "positionTitle", "type", "jobDescription", "recruiter", "recruiterLogo", "minSalary", "maxSalary", "currency",
                "salaryPeriod", "image", "mobileThumbnail", "jobLink", "city", "country", "address", "extra");
    }

    // ---- users, sessions and small helpers (NewsApi uses these too)

    private void authed(String method, String path, UserHandler handler) {
        backend.route(method, API + path, r -> {
            JsonObject user = userForToken(state(), bearer(r));
            return user == null ? tokenExpired() : handler.handle(r, user);
        });
    }

    static JsonObject userForToken(JsonObject state, String token) {
        JsonObject sessions = state.getAsJsonObject("sessions");
        return token.isEmpty() || !sessions.has(token) ? null : byId(state.getAsJsonArray("users"), sessions.get(token).getAsString());
    }

    private static BackendStandIn.Reply fail(int status, String message) {
        return BackendStandIn.Reply.json(status, BackendStandIn.error(message));
    }

    static Object tokenExpired() {
        return obj("success", true, "message", TOKEN_EXPIRED);
    }

    private static String bearer(BackendStandIn.Request r) {
        String header = r.header("Authorization");
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
    }

    /** The seed's organisation or one of its "otherOrganisations", by subdomain, _id or ahqId; null when none. */
    private JsonObject organisation(String key) {
        List<JsonObject> organisations = objects(list("otherOrganisations"));
        organisations.add(0, state().getAsJsonObject("organisation"));
        for (JsonObject org : organisations) {
            if (key.equalsIgnoreCase(str(org, "subdomain")) || key.equalsIgnoreCase(str(org, "_id")) || key.equalsIgnoreCase(str(org, "ahqId"))) return org;
        }
        return null;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : objects(list("users"))) {
            if (str(user, "email").equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    private JsonObject familyOwner(String email) {
        for (JsonObject user : objects(list("users"))) {
            for (JsonElement member : user.getAsJsonArray("familyMembers")) {
                if (member.getAsString().equalsIgnoreCase(email)) return user;
            }
        }
        return null;
    }

    private JsonObject participant(JsonObject booking, JsonObject user) {
        return byField(booking.getAsJsonArray("participants"), "user", str(user, "_id"));
    }

    private static boolean inSector(JsonObject item, String sector) {
        return sector.isEmpty() || item == null || !item.has("organisationSectors") || contains(item.getAsJsonArray("organisationSectors"), sector);
    }

    private JsonObject state() {
        return backend.state;
    }

    private JsonArray list(String name) {
        return backend.state.getAsJsonArray(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject byId(JsonArray items, String id) {
        return byField(items, "_id", id);
    }

    static JsonObject byField(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), field).equals(value)) return item.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> objects(JsonArray items) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement item : items) objects.add(item.getAsJsonObject());
        return objects;
    }

    static boolean contains(JsonArray items, String value) {
        for (JsonElement item : items) {
            if (item.getAsString().equals(value)) return true;
        }
        return false;
    }

    static boolean matches(String search, String text) {
        return search.trim().isEmpty() || text.toLowerCase().contains(search.trim().toLowerCase());
    }

    static List<String> csv(String value) {
        List<String> parts = new ArrayList<>();
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }

    static int intParam(BackendStandIn.Request r, String name, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(r.param(name)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonArray page(List<JsonObject> items, BackendStandIn.Request r, int perPage) {
        return slice(items, intParam(r, "page", 1), perPage);
    }

    static JsonArray slice(List<JsonObject> items, int page, int perPage) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, items.size()); i++) out.add(items.get(i));
        return out;
    }

    /** A copy of the named keys of an object (deep copies, so answers never share state). */
    static JsonObject pick(JsonObject source, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (source != null && source.has(key)) out.add(key, source.get(key).deepCopy());
        }
        return out;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            out.add((String) keysAndValues[i], value instanceof JsonElement ? ((JsonElement) value).deepCopy() : BackendStandIn.GSON.toJsonTree(value));
        }
        return out;
    }

    private static JsonArray strings(String... values) {
        JsonArray out = new JsonArray();
        for (String value : values) out.add(value);
        return out;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString().replaceFirst("(\\d{2}:\\d{2}:\\d{2})Z$", "$1.000Z");
    }

    static String newId(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean isPng(byte[] file) {
        return file.length > 4 && (file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
    }

    /** A small one-colour PNG; the colour comes from the name, so each picture looks different. */
    private static byte[] placeholderPng(String name) throws Exception {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
