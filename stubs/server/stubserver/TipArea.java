/*
 * Stand-in for the app's news and tip servers, part of the server stand-in (see StubServer). It
 * keeps the news feed of each country list ("cn" for China, "global" for the rest, as the app's
 * two list urls ask), the video banner the feed ends with, and the tips with their emotions and
 * reviews, seeded from stubs/server/tips.json. A news article is served as a page of its own.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class TipArea implements StubServer.Area {

    /** The news tab shows four items; the video banner comes fifth. */
    private static final int NEWS_SHOWN = 4;
    /** Reviews sent with a tip; the count beyond them is in "success". */
    private static final int REVIEWS_SHOWN = 10;

    private JSONObject news;
    private JSONObject videoBanner;
    /** Tips by table_key, each with its "emotions" and "reviews" oldest first. */
    private final Map<String, JSONObject> tips = new LinkedHashMap<>();
    private int lastKey;

    @Override
    public void reset() throws IOException, JSONException {
        JSONObject seed = StubServer.seed("tips.json");
        news = seed.getJSONObject("news");
        videoBanner = seed.getJSONObject("video_banner");
        tips.clear();
        JSONArray list = seed.getJSONArray("tips");
        for (int i = 0; i < list.length(); i++) {
            tips.put(list.getJSONObject(i).getString("table_key"), list.getJSONObject(i));
        }
        lastKey = 5000;
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        switch (url) {
            // WebService.MAIN_NEWS_DATA -> MainNewsTask: the newest four of the list, then the video banner
            case "social.service.example/news/mobile_list_global.php":
            case "social.service.example/news/mobile_list_cn.php": {
                JSONArray list = news.getJSONArray(url.endsWith("_cn.php") ? "cn" : "global");
                JSONArray shown = new JSONArray();
                for (int i = 0; i < NEWS_SHOWN && i < list.length(); i++) {
                    shown.put(StubServer.copy(list.getJSONObject(i)));
                }
                if (shown.length() == NEWS_SHOWN) {
                    shown.put(StubServer.copy(videoBanner));
                }
                return StubServer.success(1).put("tip", shown);
            }
            // NewsWebViewActivity: one article as a page
            case "social.service.example/news/mobile_view.php": {
                JSONObject article = article(StubServer.value(p, "seq"));
                if (article == null) {
                    return null;
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + html(article.getString("media_title")) + "</title></head><body><h1>"
                        + html(article.getString("media_title")) + "</h1><p>" + html(article.getString("media_ch_nm")) + " "
                        + html(article.getString("media_pubdate")) + "</p><p>" + html(article.getString("media_contents")) + "</p></body></html>";
            }
            // WebService.GET_TIP_DETAIL -> TipDetailTask: the tip's fields beside "success"
            case "community.service.example/tip/detail_tip_info_v1.0.php": {
                JSONObject tip = tips.get(p.get("tableKey"));
                if (tip == null) {
                    return StubServer.success(0);
                }
                JSONObject detail = StubServer.copy(tip).put("success", 1)
                        .put("emt_count", String.valueOf(tip.getJSONArray("emotions").length()))
                        .put("rp_count", String.valueOf(tip.getJSONArray("reviews").length()));
                detail.remove("emotions");
                detail.remove("reviews");
                return detail;
            }
            // WebService.INCREASE_TIP_COUNT: one more view
            case "community.service.example/tip/insert_click_tip_count_update_v1.0.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                if (tip == null) {
                    return StubServer.success(0);
                }
                tip.put("click_view", String.valueOf(tip.optInt("click_view") + 1));
                return StubServer.success(1);
            }
            // WebService.GET_TIP_EMOTION -> TipEmtEntryTask: myTip says whether this member left one
            case "community.service.example/tip/get_tip_emt_entry_v1.0.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                if (tip == null) {
                    return StubServer.success(0);
                }
                JSONArray emotions = tip.getJSONArray("emotions");
                String mine = "0";
                for (int i = 0; i < emotions.length(); i++) {
                    mine = emotions.getJSONObject(i).getString("spec_id").equals(p.get("spec_id")) ? "1" : mine;
                }
                return StubServer.success(1).put("myTip", mine).put("tip_emt", newestFirst(emotions, emotions.length()));
            }
            // WebService.MAKE_EMOTION_TO_TIP: emt 1 to 6 sets this member's emotion, 0 takes it back
            case "community.service.example/tip/make_emt_tip_v1.0.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                String specId = StubServer.value(p, "spec_id");
                if (tip == null || StubServer.memberBySpecId(specId) == null) {
                    return StubServer.success(0);
                }
                JSONArray kept = without(tip.getJSONArray("emotions"), "spec_id", specId);
                if (!"0".equals(p.get("emt"))) {
                    kept.put(new JSONObject().put("table_key", String.valueOf(++lastKey)).put("contents_key", tip.getString("table_key"))
                            .put("spec_id", specId).put("user_image", StubServer.value(p, "user_image"))
                            .put("emt", StubServer.value(p, "emt")).put("regdate", now()));
                }
                tip.put("emotions", kept);
                return StubServer.success(1);
            }
            // WebService.GET_TIP_REVIEWS -> GetTipReviewTask: "success" is how many there are
            case "community.service.example/tip/get_tip_reviews_v1.0.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                if (tip == null) {
                    return StubServer.success(0);
                }
                JSONArray reviews = tip.getJSONArray("reviews");
                return StubServer.success(reviews.length()).put("reviews", newestFirst(reviews, REVIEWS_SHOWN));
            }
            // WebService.INSERT_TIP_REPLY -> SimpleCheckNewTask
            case "community.service.example/tip/insert_tip_review_push_v1.1.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                String specId = StubServer.value(p, "spec_id");
                if (tip == null || StubServer.memberBySpecId(specId) == null || StubServer.value(p, "contents").trim().isEmpty()) {
                    return StubServer.success(0).put("message", "not saved");
                }
                tip.getJSONArray("reviews").put(new JSONObject().put("table_key", String.valueOf(++lastKey))
                        .put("contents_key", tip.getString("table_key")).put("spec_id", specId)
                        .put("user_name", StubServer.value(p, "user_name")).put("user_image", StubServer.value(p, "user_image"))
                        .put("contents", StubServer.value(p, "contents")).put("regdate", now()));
                return StubServer.success(1).put("message", "saved");
            }
            // WebService.DELETE_REPLY_TIP -> SimpleCheckNewTask: only the review's writer may
            case "community.service.example/tip/delete_tip_reply_v1.0.php": {
                JSONObject tip = tips.get(p.get("contents_key"));
                if (tip != null) {
                    JSONArray reviews = tip.getJSONArray("reviews");
                    for (int i = 0; i < reviews.length(); i++) {
                        JSONObject review = reviews.getJSONObject(i);
                        if (review.getString("table_key").equals(p.get("table_key")) && review.getString("spec_id").equals(p.get("spec_id"))) {
                            tip.put("reviews", without(reviews, "table_key", review.getString("table_key")));
                            return StubServer.success(1).put("message", "deleted");
                        }
                    }
                }
                return StubServer.success(0).put("message", "not deleted");
            }
            // WebService.DELETE_CONTENTS_TIP -> DeleteMainReviewTask
            case "legacy.service.example/tip/delete_tip_contents.php":
                return StubServer.success(tips.remove(StubServer.value(p, "contentCode")) == null ? 0 : 1);
            default:
                return null;
        }
    }

    private JSONObject article(String seq) throws JSONException {
        for (Iterator<String> it = news.keys(); it.hasNext(); ) {
            JSONArray list = news.getJSONArray(it.next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item.optString("seq").equals(seq) && item.has("media_title")) {
                    return item;
                }
            }
        }
        return null;
    }

    private static JSONArray newestFirst(JSONArray rows, int most) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = rows.length() - 1; i >= 0 && list.length() < most; i--) {
            list.put(StubServer.copy(rows.getJSONObject(i)));
        }
        return list;
    }

    private static JSONArray without(JSONArray rows, String field, String value) throws JSONException {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (!rows.getJSONObject(i).getString(field).equals(value)) {
                kept.put(rows.getJSONObject(i));
            }
        }
        return kept;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
