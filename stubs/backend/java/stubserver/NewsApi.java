/*
 * Part of the backend stand-in (see BackendStandIn): the news API under /api/thirdparty/ and its
 * socket.io events "comment", "like" and "reply". The news host knows a user by the userToken the
 * main API hands out in news-feed-url (the user's session token); socket payloads carry it in
 * "urlParams" as "userToken=<token>".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.MainApi.byId;
import static stubserver.MainApi.obj;
import static stubserver.MainApi.objects;
import static stubserver.MainApi.pick;
import static stubserver.MainApi.str;

class NewsApi {
    static final String FEED_PATH = "/api/thirdparty/news-feed";
    private static final int PER_PAGE = 10;

    private final BackendStandIn backend;

    NewsApi(BackendStandIn backend) {
        this.backend = backend;
    }

    void register() {
        route("GET", FEED_PATH, (r, user) -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject news : objects(news())) {
                if (MainApi.matches(r.param("search"), str(news, "title") + " " + str(news, "description"))) items.add(newsItem(news, user));
            }
            items.sort(Comparator.comparing((JsonObject n) -> str(n, "createdAt")).reversed());
            return paged(items, r);
        });
        route("GET", FEED_PATH + "/{newsId}/comments", (r, user) -> {
            JsonObject news = byId(news(), r.param("newsId"));
            if (news == null) return obj("message", "This news item no longer exists.");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : objects(news.getAsJsonArray("comments"))) comments.add(commentData(news, comment, user));
            comments.sort(Comparator.comparing((JsonObject c) -> str(c, "createdAt")).reversed());
            return paged(comments, r);
        });
        route("GET", FEED_PATH + "/comment/{commentId}/replies", (r, user) -> {
            JsonObject[] found = comment(r.param("commentId"));
            if (found == null) return obj("message", "This comment no longer exists.");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : objects(found[1].getAsJsonArray("replies"))) replies.add(replyData(found[0], found[1], reply));
            return paged(replies, r);
        });
        route("POST", FEED_PATH + "/comment/{commentId}/like", (r, user) -> {
            JsonObject[] found = comment(r.param("commentId"));
            if (found == null) return obj("message", "This comment no longer exists.");
            JsonArray likes = found[1].getAsJsonArray("likes");
            boolean revoked = likes.remove(new JsonPrimitive(str(user, "_id")));
            if (!revoked) likes.add(str(user, "_id"));
            return obj("message", "success", "data", obj("isRevoked", revoked, "totalLikes", likes.size()));
        });
        route("POST", FEED_PATH + "/poll/{pollId}/vote", (r, user) -> {
            for (JsonObject news : objects(news())) {
                JsonObject poll = news.getAsJsonObject("poll");
                if (poll == null || !str(poll, "_id").equals(r.param("pollId"))) continue;
                List<String> chosen = new ArrayList<>();
                for (JsonElement id : r.json().getAsJsonArray("options")) {
                    if (MainApi.byId(poll.getAsJsonArray("options"), id.getAsString()) != null) chosen.add(id.getAsString());
                }
                if (chosen.isEmpty() || (str(poll, "type").equals("single") && chosen.size() > 1)) return obj("message", "Please choose one of the options.");
                for (JsonObject option : objects(poll.getAsJsonArray("options"))) {
                    JsonArray votes = option.getAsJsonArray("votes");
                    votes.remove(new JsonPrimitive(str(user, "_id")));
                    if (chosen.contains(str(option, "_id"))) votes.add(str(user, "_id"));
                }
                return obj("message", "success", "data", pollData(poll));
            }
            return obj("message", "This poll no longer exists.");
        });

        backend.socketIo.events.put("comment", (query, data) -> {
            JsonObject user = socketUser(data);
            JsonObject news = user == null ? null : byId(news(), str(data.getAsJsonObject(), "newsFeedClientId"));
            String text = str(data.getAsJsonObject(), "commentDescription").trim();
            if (news == null || text.isEmpty() || !news.get("isCommentable").getAsBoolean()) return null;
            JsonObject comment = obj("_id", MainApi.newId("comment"), "userId", str(user, "ahqId"), "commentDescription", text, "createdAt", MainApi.now(),
                    "creator", creator(user), "likes", new JsonArray(), "replies", new JsonArray());
            news.getAsJsonArray("comments").add(comment);
            return event(news, user, "New comment");
        });
        backend.socketIo.events.put("like", (query, data) -> {
            JsonObject user = socketUser(data);
            JsonObject news = user == null ? null : byId(news(), str(data.getAsJsonObject(), "newsFeedClientId"));
            if (news == null) return null;
            JsonArray likes = news.getAsJsonArray("likes");
            boolean revoked = likes.remove(new JsonPrimitive(str(user, "_id")));
            if (!revoked) likes.add(str(user, "_id"));
            JsonObject event = event(news, user, revoked ? "Like removed" : "New like");
            event.getAsJsonObject("data").addProperty("isRevoked", revoked);
            event.getAsJsonObject("data").addProperty("totalLike", likes.size());
            return event;
        });
        backend.socketIo.events.put("reply", (query, data) -> {
            JsonObject user = socketUser(data);
            JsonObject[] found = user == null ? null : comment(str(data.getAsJsonObject(), "id"));
            String text = str(data.getAsJsonObject(), "replyDescription").trim();
            if (found == null || text.isEmpty()) return null;
            found[1].getAsJsonArray("replies").add(obj("_id", MainApi.newId("reply"), "userId", str(user, "ahqId"), "replyDescription", text,
                    "createdAt", MainApi.now(), "creator", creator(user)));
            return event(found[0], user, "New reply");
        });
    }

    private void route(String method, String path, MainApi.UserHandler handler) {
        backend.route(method, path, r -> {
            JsonObject user = MainApi.userForToken(backend.state, r.param("userToken"));
            return user == null ? MainApi.tokenExpired() : handler.handle(r, user);
        });
    }

    private JsonObject newsItem(JsonObject news, JsonObject user) {
        JsonObject feed = pick(news, "title", "description", "creator", "medias");
        if (news.has("poll")) feed.add("poll", pollData(news.getAsJsonObject("poll")));
        boolean voted = false;
        if (news.has("poll")) {
            for (JsonObject option : objects(news.getAsJsonObject("poll").getAsJsonArray("options"))) {
                voted |= MainApi.contains(option.getAsJsonArray("votes"), str(user, "_id"));
            }
        }
        JsonArray preview = new JsonArray();
        List<JsonObject> comments = objects(news.getAsJsonArray("comments"));
        for (int i = Math.max(0, comments.size() - 2); i < comments.size(); i++) preview.add(commentData(news, comments.get(i), user));
        return obj("_id", str(news, "_id"), "createdAt", str(news, "createdAt"), "newsFeed", feed, "totalLikes", news.getAsJsonArray("likes").size(),
                "totalComments", comments.size(), "likedByUser", MainApi.contains(news.getAsJsonArray("likes"), str(user, "_id")) ? 1 : 0,
                "isPollVoted", voted, "isCommentable", news.get("isCommentable"), "comments", preview);
    }

    private static JsonObject pollData(JsonObject poll) {
        JsonArray options = new JsonArray();
        List<String> voters = new ArrayList<>();
        for (JsonObject option : objects(poll.getAsJsonArray("options"))) {
            JsonObject out = pick(option, "_id", "optionName", "optionThumbnail");
            out.addProperty("numberOfVotes", String.valueOf(option.getAsJsonArray("votes").size()));
            options.add(out);
            for (JsonElement voter : option.getAsJsonArray("votes")) {
                if (!voters.contains(voter.getAsString())) voters.add(voter.getAsString());
            }
        }
        return obj("_id", str(poll, "_id"), "pollQuestion", str(poll, "pollQuestion"), "type", str(poll, "type"),
                "totalParticipations", String.valueOf(voters.size()), "options", options);
    }

    private static JsonObject commentData(JsonObject news, JsonObject comment, JsonObject user) {
        JsonArray replies = new JsonArray();
        for (JsonObject reply : objects(comment.getAsJsonArray("replies"))) replies.add(replyData(news, comment, reply));
        JsonObject out = pick(comment, "_id", "commentDescription", "userId", "creator", "createdAt");
        out.addProperty("newsFeedClient", str(news, "_id"));
        out.addProperty("totalLikes", String.valueOf(comment.getAsJsonArray("likes").size()));
        out.addProperty("totalReplies", String.valueOf(replies.size()));
        out.addProperty("likedByUser", MainApi.contains(comment.getAsJsonArray("likes"), str(user, "_id")) ? "1" : "0");
        out.add("replies", replies);
        return out;
    }

    private static JsonObject replyData(JsonObject news, JsonObject comment, JsonObject reply) {
        JsonObject out = pick(reply, "_id", "createdAt", "creator", "replyDescription", "userId");
        out.addProperty("newsFeedClient", str(news, "_id"));
        out.addProperty("newsFeedComment", str(comment, "_id"));
        return out;
    }

    private static Object paged(List<JsonObject> items, BackendStandIn.Request r) {
        int page = MainApi.intParam(r, "page", 1);
        JsonObject meta = obj("currentPage", page, "totalPage", Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE), "totalCount", items.size());
        return obj("success", true, "message", "success", "data", MainApi.slice(items, page, PER_PAGE), "meta", meta);
    }

    /** The news item and the comment with this id, or null. */
    private JsonObject[] comment(String commentId) {
        for (JsonObject news : objects(news())) {
            JsonObject comment = byId(news.getAsJsonArray("comments"), commentId);
            if (comment != null) return new JsonObject[]{news, comment};
        }
        return null;
    }

    private JsonObject socketUser(JsonElement data) {
        if (data == null || !data.isJsonObject()) return null;
        String params = str(data.getAsJsonObject(), "urlParams");
        return MainApi.userForToken(backend.state, params.startsWith("userToken=") ? params.substring("userToken=".length()) : "");
    }

    private JsonObject event(JsonObject news, JsonObject user, String message) {
        JsonObject org = backend.state.getAsJsonObject("organisation");
        return obj("data", obj("message", message, "newsFeedClient", str(news, "_id"), "organisationId", str(org, "ahqId"), "userId", str(user, "ahqId")));
    }

    private static JsonObject creator(JsonObject user) {
        return obj("name", str(user, "firstName") + " " + str(user, "lastName"), "profilePic", str(user, "profile_pic"));
    }

    private JsonArray news() {
        return backend.state.getAsJsonArray("news");
    }
}
