/*
 * Stand-in for the app's point servers, part of the server stand-in (see StubServer). It keeps each
 * member's points ledger by spec_id, seeded from stubs/server/points.json, where dates are given as
 * days before today. A ledger holds "history" (points earned into the valid total), "refunds"
 * (points paid out; a cancelled one, result_status 6, gives them back) and "tsave" (T-save points,
 * state 0 until claimed); each list is kept oldest first and served newest first. A claim moves a
 * T-save point into the history; the valid total is the history less the refunds. It also serves
 * the point banners, the option tab's banners and the ad count: rewarded videos left today.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PointArea implements StubServer.Area {

    /** Rows per page of every paged list. */
    static final int PAGE = 20;
    /** The history type of a rewarded video's points; the ad count counts them. */
    static final String VIDEO = "동영상 시청";
    /** The unclaimed-points notice says "over 20", so COUNT_TSAVE_POINT counts only past that. */
    private static final int NOTIFY_OVER = 20;

    private static JSONObject seed;
    private static final Map<String, JSONObject> ledgers = new HashMap<>();
    private static int lastKey;

    @Override
    public void reset() throws IOException, JSONException {
        seed = StubServer.seed("points.json");
        ledgers.clear();
        lastKey = 1000;
        JSONObject seeded = seed.getJSONObject("ledgers");
        for (Iterator<String> it = seeded.keys(); it.hasNext(); ) {
            String specId = it.next();
            JSONObject ledger = seeded.getJSONObject(specId);
            for (String list : new String[]{"history", "refunds", "tsave"}) {
                JSONArray rows = ledger.getJSONArray(list);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Date date = new Date(System.currentTimeMillis() - row.getLong("days_ago") * 86400000L);
                    row.put(list.equals("refunds") ? "reg_date" : "date", format("yyyy-MM-dd HH:mm:ss", date));
                    row.put(list.equals("tsave") ? "p_key" : "table_key", String.valueOf(++lastKey));
                    if (list.equals("tsave")) {
                        row.put("tb_date", format("yyyyMMdd", date)).put("state", "0").put("show_video", "0");
                    }
                }
            }
            ledgers.put(specId, ledger);
        }
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        switch (url) {
            // WebService.GET_USER_VALID_POINT -> UserPointTask, UserPointNotiTask
            case "member.appserver.example/point/get_user_point_v1.1.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                int joined = ledger.getJSONArray("history").length();
                int goal = seed.getInt("reward_goal");
                return StubServer.success(1).put("point", String.valueOf(valid(ledger))).put("join_count", String.valueOf(joined))
                        .put("all_count", String.valueOf(goal)).put("remain_count", String.valueOf(Math.max(0, goal - joined)));
            }
            // WebService.POINT_BANNER -> PointBannerListTask
            case "member.service.example/point/point_banner_list_global.php":
                return StubServer.success(1).put("list", new JSONArray(seed.getJSONArray("point_banners").toString()));
            // WebService.OPTION_CALL_BANNER -> OptionBannerTask
            case "member.appserver.example/version/moim_option_banner_v1.0.php":
                return StubServer.success(1).put("banner", new JSONArray(seed.getJSONArray("option_banners").toString()));
            // WebService.USER_MPOINT_LIST -> UserStoreCallListTask: type 1 is the date's month, else that day
            case "member.appserver.example/point/get_points_from_start_end_date_global.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0).put("valid_point", "0");
                }
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject row : newestFirst(ledger.getJSONArray("history"))) {
                    if (onDate(row, StubServer.value(p, "start_date_forsearch"), "1".equals(p.get("type")))) {
                        rows.add(row);
                    }
                }
                return StubServer.success(1).put("valid_point", String.valueOf(valid(ledger)))
                        .put("rserves_call_log", page(rows, p.get("from")));
            }
            // WebService.USER_MPOINT_LIST_NEWCHK_CLEAR: the new marks of that month (day 0) or day
            case "member.appserver.example/point/update_point_newcheck_v1.0.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                String date = StubServer.value(p, "current_date");
                for (JSONObject row : newestFirst(ledger.getJSONArray("history"))) {
                    if (onDate(row, date, date.endsWith("-0"))) {
                        row.put("new_chk", "0");
                    }
                }
                return StubServer.success(1);
            }
            // WebService.SET_INVISIBLE_POINT_NEW: one history row's new mark
            case "member.appserver.example/point/update_set_point_new_v1.0.php":
                for (JSONObject ledger : ledgers.values()) {
                    for (JSONObject row : newestFirst(ledger.getJSONArray("history"))) {
                        if (row.getString("table_key").equals(p.get("tableKey")) && row.getString("table_name").equals(p.get("tableName"))) {
                            row.put("new_chk", "0");
                            return StubServer.success(1);
                        }
                    }
                }
                return StubServer.success(0);
            // WebService.GET_REFUND_STATE -> UserRefundStateTask
            case "member.appserver.example/point/get_refund_state_v1.0.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                return StubServer.success(1).put("refund", page(newestFirst(ledger.getJSONArray("refunds")), p.get("from")));
            }
            // WebService.GET_TSAVE_POINT_LIST -> TsavePointListTask: cnt and extinct are point sums
            case "member.cardapp.example/point/tsave_point_list_global.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                List<JSONObject> rows = unclaimed(ledger);
                int sum = 0, extinct = 0;
                for (JSONObject row : rows) {
                    sum += row.getInt("point");
                    extinct += "1".equals(row.optString("extinct")) ? row.getInt("point") : 0;
                }
                return StubServer.success(1).put("cnt", sum).put("new_cnt", newCount(rows)).put("extinct", extinct)
                        .put("list", page(rows, p.get("from")));
            }
            // WebService.GET_TSAVE_RECENTLY -> TsavePointRecentlyTask: the newest unclaimed point
            case "member.cardapp.example/point/tsave_get_recently.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                List<JSONObject> rows = ledger == null ? new ArrayList<JSONObject>() : unclaimed(ledger);
                if (rows.isEmpty()) {
                    return StubServer.success(0);
                }
                return StubServer.success(1).put("list", new JSONArray().put(StubServer.copy(rows.get(0))));
            }
            // WebService.PUT_TSAVE_POINT: 1 claimed, 2 claimed before, 0 no such point
            case "member.cardapp.example/point/update_tsave_point_v1.1.php": {
                JSONObject row = tsave(p.get("spec_id"), p.get("key"), p.get("tb_key"));
                if (row == null) {
                    return StubServer.success(0);
                }
                if (!"0".equals(row.getString("state"))) {
                    return StubServer.success(2);
                }
                row.put("state", "1");
                earn(p.get("spec_id"), row.getInt("point"), row.getString("point_text"));
                return StubServer.success(1);
            }
            // WebService.TSAVE_UPDATE_VIDEO: a watched video adds 3 points for p_type 1, else 2, once per T-save point
            case "member.cardapp.example/point/tsave_update_video_v1.1.php": {
                JSONObject row = tsave(p.get("spec_id"), p.get("p_key"), p.get("tb_date"));
                if (row == null) {
                    return StubServer.success(0);
                }
                if ("1".equals(row.getString("show_video"))) {
                    return StubServer.success(2);
                }
                row.put("show_video", "1");
                earn(p.get("spec_id"), "1".equals(p.get("p_type")) ? 3 : 2, VIDEO);
                return StubServer.success(1);
            }
            // WebService.COUNT_TSAVE_POINT -> PointNotifiacationService reads "success" as the count
            case "member.cardapp.example/point/count_tsave_point.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                int count = ledger == null ? 0 : unclaimed(ledger).size();
                return StubServer.success(count > NOTIFY_OVER ? count : 0);
            }
            // WebService.GET_TSAVE_POINT_CNT -> TsavePointCountTask: how many points are unclaimed
            case "member.cardapp.example/point/tsave_point_cnt.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                List<JSONObject> rows = unclaimed(ledger);
                return StubServer.success(1).put("cnt", rows.size()).put("new_cnt", newCount(rows));
            }
            // WebService.CHECK_AD_COUNT -> CheckAdCountTask: rewarded videos of that kind left today
            case "member.api-host.example/point/defense_ad_play_V_1.0.php": {
                JSONObject ledger = ledger(p.get("spec_id"));
                int limit = seed.getJSONObject("ad_limits").optInt(StubServer.value(p, "c_code"));
                if (ledger == null) {
                    return StubServer.success(0);
                }
                String today = format("yyyy-MM-dd", new Date());
                for (JSONObject row : newestFirst(ledger.getJSONArray("history"))) {
                    if (VIDEO.equals(row.getString("point_type")) && row.getString("date").startsWith(today)) {
                        limit--;
                    }
                }
                return StubServer.success(Math.max(0, limit));
            }
            default:
                return null;
        }
    }

    /**
     * Adds points to a member's valid total, as a new history row of this type, and returns the row;
     * null for one who is not a member.
     */
    static JSONObject earn(String specId, int point, String type) throws JSONException {
        JSONObject ledger = ledger(specId);
        if (ledger == null) {
            return null;
        }
        JSONObject row = new JSONObject().put("table_key", String.valueOf(++lastKey)).put("table_name", "point_history")
                .put("point_type", type).put("point", point).put("new_chk", "1")
                .put("date", format("yyyy-MM-dd HH:mm:ss", new Date()));
        ledger.getJSONArray("history").put(row);
        return row;
    }

    // ---- for tests: what the ledger holds, and changes to it ----

    /** A member's valid points, or -1 for one who is not a member. */
    public static int validPoints(String specId) {
        synchronized (StubServer.class) {
            JSONObject ledger = ledger(specId);
            try {
                return ledger == null ? -1 : valid(ledger);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Adds points to a member's valid total, as earn does. */
    public static void addPoints(String specId, int point, String type) {
        synchronized (StubServer.class) {
            try {
                earn(specId, point, type);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Adds an unclaimed T-save point of this kind to a member's ledger, made now. */
    public static void addTsave(String specId, int point, String text) {
        synchronized (StubServer.class) {
            try {
                Date now = new Date();
                ledger(specId).getJSONArray("tsave").put(new JSONObject().put("p_key", String.valueOf(++lastKey))
                        .put("point_type", "call").put("point_text", text).put("point", point).put("state", "0")
                        .put("new_chk", "1").put("date", format("yyyy-MM-dd HH:mm:ss", now))
                        .put("tb_date", format("yyyyMMdd", now)).put("enable", "1").put("extinct", "0").put("show_video", "0"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- the ledger ----

    /** A member's ledger, made empty on first use; null for one who is not a member. */
    private static JSONObject ledger(String specId) {
        if (StubServer.memberBySpecId(specId) == null) {
            return null;
        }
        JSONObject ledger = ledgers.get(specId);
        if (ledger == null) {
            try {
                ledger = new JSONObject().put("history", new JSONArray()).put("refunds", new JSONArray()).put("tsave", new JSONArray());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            ledgers.put(specId, ledger);
        }
        return ledger;
    }

    private static int valid(JSONObject ledger) throws JSONException {
        int valid = 0;
        for (JSONObject row : newestFirst(ledger.getJSONArray("history"))) {
            valid += row.getInt("point");
        }
        for (JSONObject row : newestFirst(ledger.getJSONArray("refunds"))) {
            valid -= "6".equals(row.optString("result_status")) ? 0 : row.getInt("used_point");
        }
        return valid;
    }

    private static List<JSONObject> unclaimed(JSONObject ledger) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : newestFirst(ledger.getJSONArray("tsave"))) {
            if ("0".equals(row.getString("state"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject tsave(String specId, String key, String tbDate) throws JSONException {
        JSONObject ledger = ledger(specId);
        if (ledger != null) {
            for (JSONObject row : newestFirst(ledger.getJSONArray("tsave"))) {
                if (row.getString("p_key").equals(key) && row.getString("tb_date").equals(tbDate)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static int newCount(List<JSONObject> rows) {
        int count = 0;
        for (JSONObject row : rows) {
            count += "1".equals(row.optString("new_chk")) ? 1 : 0;
        }
        return count;
    }

    /** Is the row dated in the month of "yyyy-MM-dd" (wholeMonth) or on that day? */
    private static boolean onDate(JSONObject row, String date, boolean wholeMonth) {
        String day = row.optString("date");
        return date.length() >= 7 && day.startsWith(wholeMonth ? date.substring(0, 7) : date);
    }

    private static List<JSONObject> newestFirst(JSONArray rows) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = rows.length() - 1; i >= 0; i--) {
            list.add(rows.getJSONObject(i));
        }
        return list;
    }

    /** The page of rows from this offset, as copies. */
    private static JSONArray page(List<JSONObject> rows, String from) {
        JSONArray page = new JSONArray();
        int start = Math.max(0, StubServer.digits(from).isEmpty() ? 0 : Integer.parseInt(StubServer.digits(from)));
        for (int i = start; i < rows.size() && i < start + PAGE; i++) {
            page.put(StubServer.copy(rows.get(i)));
        }
        return page;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
