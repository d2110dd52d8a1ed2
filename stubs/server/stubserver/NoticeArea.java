/*
 * Part of the server stand-in: notices, each member's pushes, the registration of a member's push
 * token, member home pages, guide pages and the customer-center page. Seeded from
 * stubs/server/notices.json; the token, country and language that a member's app sends are kept
 * on the member in StubServer.members.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's notice, push, home-page, guide and customer-center requests from in-memory
 * lists and JSON that reset() reloads from the seed, and gives null for any other URL. The notice
 * and push lists skip the first "from" matching rows and return at most 20, and addNotice and
 * addPush put new entries at the front under the StubServer class lock. Pages built here insert
 * the seeded or requested text into the HTML without escaping it.
 */
public final class NoticeArea implements StubServer.Area {

    /** The rows of one page of a list, as the app's lists load them. */
    private static final int PAGE = 20;

    private static List<JSONObject> notices = new ArrayList<>();
    private static List<JSONObject> pushes = new ArrayList<>();
    private static JSONArray homes;
    private static JSONObject guides;
    private static JSONArray qna;

    @Override
    public void reset() throws IOException, JSONException {
        JSONObject seed = StubServer.seed("notices.json");
        notices = list(seed.getJSONArray("notices"));
        pushes = list(seed.getJSONArray("pushes"));
        homes = seed.getJSONArray("homes");
        guides = seed.getJSONObject("guides");
        qna = seed.getJSONArray("qna");
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        switch (url) {
            // WebService.NOTICE_LIST -> NoticeTask: one page of the notices for all and for this country
            case "member.appserver.example/navigation/__notice_global.php": {
                JSONArray page = new JSONArray();
                int count = 0;
                for (JSONObject notice : notices) {
                    String country = notice.getString("GLSEQ");
                    if (notice.getString("type").equals("0") && (country.isEmpty() || country.equals(StubServer.value(p, "GLSEQ")))
                            && count++ >= number(p, "from") && page.length() < PAGE) {
                        page.put(notice);
                    }
                }
                return StubServer.success(count > 0 ? 1 : 0).put("notice", page);
            }
            // WebService.GET_NOTICE_FROM_SERVER -> NoticeInfoTask, WebService.GET_NOTICE_CONTENTS -> GetNoticeContentTask
            case "member.appserver.example/navigation/notice_info_v1.0.php":
            case "member.api-host.example/navigation/notice_info_v1.0.php":
                for (JSONObject notice : notices) {
                    if (notice.getString("seq").equals(p.get("seq")) && notice.getString("type").equals(p.get("type"))) {
                        return StubServer.success(1).put("title", notice.getString("title")).put("contents", notice.getString("contents"));
                    }
                }
                return StubServer.success(0);
            // WebService.GET_PUSH_SNS -> PushDataTask: one page of the pushes sent to this member
            case "member.appserver.example/navigation/push_my_state_global.php": {
                String specId = StubServer.value(p, "specid");
                if (specId.isEmpty()) {
                    return StubServer.success(0);
                }
                JSONArray page = new JSONArray();
                int count = 0;
                for (JSONObject push : pushes) {
                    if (push.getString("t_spec_id").equals(specId) && push.getString("push_gubun").equals(p.get("gubun"))
                            && count++ >= number(p, "from") && page.length() < PAGE) {
                        page.put(push);
                    }
                }
                return StubServer.success(1).put("pushMyinfo", page);
            }
            // WebService.UPDATE_REG_ID(spec_id, reg_id, ad_id, uuid, glpn, glnm, lang, glseq)
            case "accounts.service.example/etc/update_user_register_id_global.php": {
                JSONObject member = StubServer.memberBySpecId(p.get("spec_id"));
                if (member == null) {
                    return StubServer.success(0);
                }
                for (String name : new String[]{"reg_id", "ad_id", "GLPN", "GLNM", "LANG", "GLSEQ"}) {
                    member.put(name, StubServer.value(p, name));
                }
                return StubServer.success(1);
            }
            // WebService.GET_HOME_USER_INFO -> UserHomeInfoTask: a member's page as the visitor sees it
            case "accounts.service.example/member/get_user_home_info_v1.0.php": {
                String specId = StubServer.value(p, "spec_id");
                JSONObject home = home(specId);
                if (home == null) {
                    return StubServer.success(0);
                }
                JSONObject member = StubServer.memberBySpecId(specId);
                JSONObject visitor = home(p.get("visitor_user_spec_id"));
                int followers = 0;
                for (int i = 0; i < homes.length(); i++) {
                    followers += follows(homes.getJSONObject(i), specId) ? 1 : 0;
                }
                return StubServer.success(1).put("following", String.valueOf(home.getJSONArray("following").length()))
                        .put("follower", String.valueOf(followers)).put("assess", home.getString("assess"))
                        .put("tip", home.getString("tip")).put("isFollow", visitor != null && follows(visitor, specId) ? "1" : "0")
                        .put("contents", home.getString("contents"))
                        .put("memname", member != null ? member.getString("memname") : home.getString("memname"))
                        .put("special_list", "");
            }
            // WebService.CHECKER_EDIT_FOLLOW -> SimpleCheckNoDialogTask: does the member follow an editor?
            case "accounts.service.example/etc/checker_editor_v1.0.php": {
                JSONObject home = home(p.get("spec_id"));
                for (int i = 0; home != null && i < homes.length(); i++) {
                    JSONObject other = homes.getJSONObject(i);
                    if (other.getBoolean("editor") && follows(home, other.getString("spec_id"))) {
                        return StubServer.success(1);
                    }
                }
                return StubServer.success(0);
            }
            // WebService.GET_GUIDE: GuideActivity and PersonalTermsWebViewActivity show this page
            case "member.cardapp.example/guide/global_guide.php": {
                JSONObject guide = guides.optJSONObject(StubServer.value(p, "type"));
                if (guide == null) {
                    return null;
                }
                JSONArray text = guide.optJSONArray(StubServer.value(p, "LANG"));
                if (text == null) {
                    text = guide.getJSONArray(guide.keys().next());
                }
                return page(text.getString(0), "<p>" + text.getString(1) + "</p>");
            }
            // StoreManageWebViewActivity category 21 (customer center): the member's questions and answers
            case "webview.shop-service.example/board/g_info.asp": {
                StringBuilder rows = new StringBuilder();
                for (int i = 0; i < qna.length(); i++) {
                    JSONObject row = qna.getJSONObject(i);
                    if (row.getString("spec_id").equals(p.get("spec_id"))) {
                        String answer = row.getString("answer");
                        rows.append("<li>").append(row.getString("date")).append(" Q: ").append(row.getString("question"))
                                .append(" A: ").append(answer.isEmpty() ? "waiting for an answer" : answer).append("</li>");
                    }
                }
                return page("Customer center", rows.length() == 0 ? "<p>No questions yet.</p>" : "<ul>" + rows + "</ul>");
            }
            default:
                return null;
        }
    }

    // ---- for tests: what the server holds, and changes to it ----

    /** A copy of the member with this spec id as the server holds it, or null. */
    public static JSONObject member(String specId) {
        synchronized (StubServer.class) {
            JSONObject member = StubServer.memberBySpecId(specId);
            return member == null ? null : StubServer.copy(member);
        }
    }

    /** Posts a notice for every country, ahead of the others, as the newest. */
    public static void addNotice(String seq, String title, String contents) {
        synchronized (StubServer.class) {
            try {
                notices.add(0, new JSONObject().put("seq", seq).put("type", "0").put("GLSEQ", "").put("title", title)
                        .put("contents", contents).put("selflag", "text").put("regdate", "2024.05.03").put("writer", "moim")
                        .put("newicon_yn", "1"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Records a push sent to the member, as the newest. */
    public static void addPush(String specId, String category, String message) {
        synchronized (StubServer.class) {
            try {
                pushes.add(0, new JSONObject().put("t_spec_id", specId).put("push_gubun", "0").put("push_category", category)
                        .put("push_title", category).put("push_message", message).put("contentcode", "").put("f_spec_id", "")
                        .put("f_memname", "").put("s_image", "").put("t_shop_code", "").put("synctime", "2024.05.03 08:00")
                        .put("push_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).put("newpush_yn", "1"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- helpers ----

    private static JSONObject home(String specId) throws JSONException {
        for (int i = 0; i < homes.length(); i++) {
            if (homes.getJSONObject(i).getString("spec_id").equals(specId)) {
                return homes.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean follows(JSONObject home, String specId) throws JSONException {
        JSONArray following = home.getJSONArray("following");
        for (int i = 0; i < following.length(); i++) {
            if (following.getString(i).equals(specId)) {
                return true;
            }
        }
        return false;
    }

    private static int number(Map<String, String> p, String name) {
        try {
            return Integer.parseInt(StubServer.value(p, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
