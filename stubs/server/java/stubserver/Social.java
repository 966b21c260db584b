/*
 * Part of the stand-in server (see StubServer): stands in for the two outside hosts of the Facebook
 * feed and Twitter tweets jobs, as a plain store of pages and posts:
 * - Facebook's Graph API: the pages a user runs ("/{id}/accounts"), a user's or a page's feed
 *   ("/{id}/feed", newest first, a page of PAGE posts at a time, "paging.next" on the Graph host),
 *   and a post to a feed. Each call carries the access_token of the profile it names, as Graph
 *   checks it.
 * - Twitter's REST API 1.1: the signed-in user's timeline and a new tweet, for the user whose
 *   oauth_token comes in the OAuth 1 Authorization header.
 *
 * Store keys:
 * "facebookProfiles": users and pages {id, name, category, access_token, manager} (a page's manager
 *   is the id of the user who runs it); "facebookPosts": {id, feed (the profile whose feed holds
 *   it), from {id, name}, message, link, picture, created_time, updated_time}, oldest first;
 * "twitterUsers": {id, name, screen_name, profile_image_url, oauth_token}; "tweets": {id,
 *   screen_name, text, created_at}, oldest first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Social {

    /** Posts a feed page holds (Graph's default is 25): a small store spans pages this way. */
    static final int PAGE = 3;

    static void register(StubServer server) {
        // The pages the user runs, with the fields asked for (each page's own token among them).
        server.route("GET /*/accounts", true, request -> {
            JsonObject user = profile(server, request);
            JsonArray data = new JsonArray();
            for (JsonElement e : server.list("facebookProfiles")) {
                if (StubServer.text(e.getAsJsonObject(), "manager").equals(StubServer.text(user, "id"))) {
                    data.add(fields(e.getAsJsonObject(), request.q("fields")));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        // One page of the feed, from the "after" cursor on. As on Graph, a page that has posts
        // links to the next one, and the page after the last post comes back empty.
        server.route("GET /*/feed", true, request -> {
            JsonObject owner = profile(server, request);
            JsonArray feed = new JsonArray();
            JsonArray posts = server.list("facebookPosts");
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (StubServer.text(posts.get(i).getAsJsonObject(), "feed").equals(StubServer.text(owner, "id"))) {
                    feed.add(posts.get(i));
                }
            }
            int after = request.q("after") == null ? 0 : Integer.parseInt(request.q("after"));
            JsonArray data = new JsonArray();
            for (int i = after; i < Math.min(after + PAGE, feed.size()); i++) {
                data.add(fields(feed.get(i).getAsJsonObject(), request.q("fields")));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            if (data.size() > 0) {
                JsonObject paging = new JsonObject();
                paging.addProperty("next", "https://graph.facebook.com/" + StubServer.text(owner, "id") + "/feed?fields="
                        + URLEncoder.encode(request.q("fields"), "UTF-8") + "&access_token="
                        + URLEncoder.encode(request.q("access_token"), "UTF-8") + "&after=" + (after + data.size()));
                answer.add("paging", paging);
            }
            return answer;
        });

        // A post by the profile to its own feed: the message (query) and the link (JSON body). A
        // link post's picture is the link's preview; for the uploaded picture the app links to,
        // that is the picture itself.
        server.route("POST /*/feed", true, request -> {
            JsonObject owner = profile(server, request);
            JsonObject from = new JsonObject();
            from.add("id", owner.get("id"));
            from.add("name", owner.get("name"));
            JsonObject post = new JsonObject();
            post.addProperty("id", StubServer.text(owner, "id") + "_" + (server.list("facebookPosts").size() + 1));
            post.add("feed", owner.get("id"));
            post.add("from", from);
            if (request.q("message") != null) {
                post.addProperty("message", request.q("message"));
            }
            String link = request.body.isEmpty() ? "" : StubServer.text(request.json(), "link");
            if (!link.isEmpty()) {
                post.addProperty("link", link);
                post.addProperty("picture", link);
            }
            String now = format("yyyy-MM-dd'T'HH:mm:ssZ");
            post.addProperty("created_time", now);
            post.addProperty("updated_time", now);
            server.list("facebookPosts").add(post);
            JsonObject answer = new JsonObject();
            answer.add("id", post.get("id"));
            return answer;
        });

        // The user's tweets, newest first.
        server.route("GET /1.1/statuses/user_timeline.json", true, request -> {
            JsonObject user = twitterUser(server, request);
            JsonArray answer = new JsonArray();
            JsonArray tweets = server.list("tweets");
            for (int i = tweets.size() - 1; i >= 0; i--) {
                if (StubServer.text(tweets.get(i).getAsJsonObject(), "screen_name").equals(StubServer.text(user, "screen_name"))) {
                    answer.add(status(tweets.get(i).getAsJsonObject(), user));
                }
            }
            return answer;
        });

        // A tweet: the form field "status".
        server.route("POST /1.1/statuses/update.json", true, request -> {
            JsonObject user = twitterUser(server, request);
            JsonObject tweet = new JsonObject();
            tweet.addProperty("id", Long.parseLong(server.nextId("tweets", "id")));
            tweet.add("screen_name", user.get("screen_name"));
            for (String pair : request.body.split("&")) {
                if (pair.startsWith("status=")) {
                    tweet.addProperty("text", URLDecoder.decode(pair.substring(7), "UTF-8"));
                }
            }
            tweet.addProperty("created_at", format("EEE MMM dd HH:mm:ss +0000 yyyy"));
            server.list("tweets").add(tweet);
            return status(tweet, user);
        });
    }

    /**
     * The profile the path names ("/{id}/…"), when the access_token is its own; otherwise Graph's
     * answer to a token it does not take.
     */
    private static JsonObject profile(StubServer server, StubServer.Request request) throws Exception {
        JsonObject profile = server.find("facebookProfiles", "id", URLDecoder.decode(request.path.split("/")[1], "UTF-8"));
        if (profile == null || !StubServer.text(profile, "access_token").equals(request.q("access_token"))) {
            throw new StubServer.Refused(400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
        }
        return profile;
    }

    /** The fields of a stored object that a Graph "fields" list asks for. */
    private static JsonObject fields(JsonObject stored, String fields) {
        JsonObject answer = new JsonObject();
        for (String field : fields.split(",")) {
            if (stored.has(field)) {
                answer.add(field, stored.get(field));
            }
        }
        return answer;
    }

    /** The user whose oauth_token the OAuth 1 header carries; otherwise Twitter's refusal. */
    private static JsonObject twitterUser(StubServer server, StubServer.Request request) throws Exception {
        Matcher token = Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(String.valueOf(request.header("Authorization")));
        JsonObject user = token.find() ? server.find("twitterUsers", "oauth_token", URLDecoder.decode(token.group(1), "UTF-8")) : null;
        if (user == null) {
            throw new StubServer.Refused(401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        }
        return user;
    }

    /** A tweet as Twitter answers it, with its user. */
    private static JsonObject status(JsonObject tweet, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("id", tweet.get("id"));
        answer.add("text", tweet.get("text"));
        answer.add("created_at", tweet.get("created_at"));
        answer.add("user", fields(user, "id,name,screen_name,profile_image_url"));
        return answer;
    }

    /** The present time, in UTC, in the given form. */
    private static String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
