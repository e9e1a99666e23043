package com.quareto.sociax.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.exception.UpdateException;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.model.ModelBackMessage;
import com.quareto.sociax.t4.model.ModelComment;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.shenyi.swwbo.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Client of the site's API; the route table at the top of stubs/server/api.js gives every reply. Async calls go
 * through one shared AsyncHttpClient, the synchronous ones through HttpURLConnection. Every request carries the
 * logged-in oauth_token; arguments come as name, value pairs and null values are left out.
 */
public class Api {
    static final AsyncHttpClient client = new AsyncHttpClient();

    static String url(String route) {
        return Quareto.getInstance().getString(R.string.server_url) + "api/" + route;
    }

    static RequestParams params(Object... pairs) {
        RequestParams params = new RequestParams();
        params.put("oauth_token", Quareto.getLoginCache().get("oauth_token"));
        for (int i = 0; i < pairs.length; i += 2)
            params.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        return params;
    }

    static void get(String route, AsyncHttpResponseHandler handler, Object... pairs) {
        client.get(url(route), params(pairs), handler);
    }

    static void post(String route, AsyncHttpResponseHandler handler, Object... pairs) {
        client.post(url(route), params(pairs), handler);
    }

    /**
     * Synchronous GET or form POST; returns the reply whatever its status. Throws when the server can't be
     * reached or answers no JSON object.
     */
    public static JSONObject request(boolean post, String route, Object... pairs) throws ApiException {
        String url = AsyncHttpClient.getUrlWithQueryString(false, url(route), params(pairs));
        int query = url.indexOf('?');
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(post && query >= 0 ? url.substring(0, query) : url).openConnection();
            if (post) {
                connection.setDoOutput(true);
                connection.getOutputStream().write((query < 0 ? "" : url.substring(query + 1)).getBytes("UTF-8"));
            }
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(scanner.hasNext() ? scanner.next() : "");
            }
        } catch (Exception e) {
            throw new ApiException(String.valueOf(e.getMessage()));
        }
    }

    /** The reply itself when its status is 1; otherwise ApiException with the server's msg. */
    public static JSONObject check(JSONObject reply) throws ApiException {
        if (reply.optInt("status") != 1) throw new ApiException(reply.optString("msg"));
        return reply;
    }

    /** The about-us text (HTML). */
    public String getAboutUs() throws ApiException {
        return check(request(false, "public/about")).optString("content");
    }

    /** Login and register answer {status, msg, uid, uname, oauth_token}; status 0 throws with the server's msg. */
    public static class UserApi {
        public JSONObject login(String uname, String password) throws ApiException {
            return check(request(true, "user/login", "uname", uname, "password", password));
        }

        public JSONObject register(String uname, String password) throws ApiException {
            return check(request(true, "user/register", "uname", uname, "password", password));
        }
    }

    /** The area tree a level at a time: provinces at pid 0, then cities, then districts. */
    public static class AreaApi {
        public void getAreaList(int pid, AsyncHttpResponseHandler handler) {
            get("area/list", handler, "pid", pid);
        }
    }

    /** Weibo feeds (newest first, count per page, only ids below maxId when maxId > 0) and the weibo writes. */
    public static class BroadcastApi {
        public void getWeiboList(int count, int maxId, AsyncHttpResponseHandler handler) {
            get("weibo/public", handler, "count", count, "max_id", maxId);
        }

        /** Job posts; the arguments in SupplyWeiboLoader's order (topic and source are never set and not sent). */
        public void getWeiboList(int count, int maxId, int gid, int pid, int industryId, String salary, String experience, String topic, String education, String source, String districtId, String cityId, String provinceId, AsyncHttpResponseHandler handler) {
            get("weibo/job", handler, "count", count, "max_id", maxId, "gid", gid, "pid", pid, "industry_id", industryId, "salary", salary, "experience", experience, "education", education, "district_id", districtId, "city_id", cityId, "province_id", provinceId);
        }

        /** Supply posts; status 1 new, 0 used, 2 any; area ids deepest first (the three unnamed filters are always 0 and not sent). */
        public void getSupplyWeibo(int count, int maxId, int tid, int gid, int categoryFilter, int areaLevel, int timeRange, int status, int districtId, int cityId, int provinceId, AsyncHttpResponseHandler handler) {
            get("weibo/supply", handler, "count", count, "max_id", maxId, "tid", tid, "gid", gid, "status", status, "district_id", districtId, "city_id", cityId, "province_id", provinceId);
        }

        /** Inquiry posts; maxId comes first here; ageMax, ageMin and unusedCity are always 0 and not sent. */
        public void getInquiryList(int maxId, int count, int tid, int gid, int ageMax, int ageMin, int unusedCity, int status, int districtId, int cityId, int provinceId, AsyncHttpResponseHandler handler) {
            get("weibo/inquiry", handler, "count", count, "max_id", maxId, "tid", tid, "gid", gid, "status", status, "district_id", districtId, "city_id", cityId, "province_id", provinceId);
        }

        public void getFriendsWeibo(int count, int maxId, AsyncHttpResponseHandler handler) {
            get("weibo/friends", handler, "count", count, "max_id", maxId);
        }

        /** The user's own weibos of one channel (0 broadcast, 1 supply, 2 inquiry, 3 job), or all with type -1. */
        public void getMyWeibo(int count, int maxId, int type, AsyncHttpResponseHandler handler) {
            get("weibo/mine", handler, "count", count, "max_id", maxId, "type", type);
        }

        /** The user's own weibos that someone else digged. */
        public void getDiggWeibo(int count, int maxId, AsyncHttpResponseHandler handler) {
            get("weibo/digg", handler, "count", count, "max_id", maxId);
        }

        public void searchWeibo(String key, int type, int count, int maxId, AsyncHttpResponseHandler handler) {
            get("weibo/search", handler, "key", key, "type", type, "count", count, "max_id", maxId);
        }

        /**
         * attach: comma-separated file paths; supply, job, location: JSON objects in the model's field names, or null;
         * address with its latitude and longitude, or null.
         */
        public void createWeibo(int type, String content, String attach, String supply, String job, String location, String address,
                                String latitude, String longitude, AsyncHttpResponseHandler handler) {
            post("weibo/create", handler, "type", type, "content", content, "attach", attach, "supply", supply, "job", job, "location", location,
                    "address", address, "latitude", latitude, "longitude", longitude);
        }

        /** Reposts a weibo (feedId) or a forum post (postId); the other id is 0. */
        public void repost(int feedId, int postId, String content, AsyncHttpResponseHandler handler) {
            post("weibo/repost", handler, "feed_id", feedId, "post_id", postId, "content", content);
        }
    }

    /** Industries and the job position tree (groups, their items, the positions under them) by parent id. */
    public static class JobApi {
        public void getIndustryList(int pid, AsyncHttpResponseHandler handler) {
            get("job/industry", handler, "pid", pid);
        }

        public void getPositionList(int pid, AsyncHttpResponseHandler handler) {
            get("job/position", handler, "pid", pid);
        }

        public void getJobItems(int gid, AsyncHttpResponseHandler handler) {
            get("job/position", handler, "pid", gid);
        }
    }

    /** The supply/inquiry category tree: tids 1-3 supply and 4-6 inquiry at the top, their groups, the items. */
    public static class SupplyApi {
        public void getCategoryList(int tid, AsyncHttpResponseHandler handler) {
            get("supply/category", handler, "pid", tid);
        }

        public void getPositionList(int pid, AsyncHttpResponseHandler handler) {
            get("supply/category", handler, "pid", pid);
        }

        /** The items beside gid (its parent's children). */
        public void getCategoryItems(int gid, AsyncHttpResponseHandler handler) {
            get("supply/items", handler, "gid", gid);
        }
    }

    /** Forum posts. A comment goes through request(true, "post/comment", "post_id", …, "content", …). */
    public static class PostApi {
        public void getPostDetail(int postId, AsyncHttpResponseHandler handler) {
            get("post/detail", handler, "post_id", postId);
        }

        public void getPostDiggs(int postId, AsyncHttpResponseHandler handler) {
            get("post/diggs", handler, "post_id", postId);
        }

        /** attach: comma-separated file paths, or null. */
        public void createPost(int weibaId, String title, String content, String attach, AsyncHttpResponseHandler handler) {
            post("post/create", handler, "weiba_id", weibaId, "title", title, "content", content, "attach", attach);
        }

        /** Comments on the post whose id the comment carries in comment_id; a status-0 reply comes back as it is. */
        public ModelBackMessage commentPost(ModelComment comment) throws ApiException, VerifyErrorException, UpdateException {
            return new ModelBackMessage(request(true, "post/comment", "post_id", comment.getComment_id(), "content", comment.getContent()));
        }
    }
}
