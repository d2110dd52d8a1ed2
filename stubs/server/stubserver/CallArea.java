/*
 * Part of the server stand-in: the call endpoints behind the call receivers and their popups,
 * seeded from stubs/server/call.json. An outgoing call of 10 s or more earns call points into the
 * member's points ledger (PointArea); a missed call leaves an unclaimed T-save point; the point
 * popup shows the held popups in turn, each an image and a link. It also serves the images of
 * these popups and of the call-screen backgrounds.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CallArea implements StubServer.Area {

    static final String CALL_POINT = "통화 적립 포인트";
    static final String UNANSWER_POINT = "부재중 적립 포인트";

    private static JSONObject seed;
    private static JSONArray popups;
    /** The images by host + path. */
    private static final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The popup each member was shown last, by spec_id. */
    private static final Map<String, Integer> shown = new HashMap<>();

    @Override
    public void reset() throws IOException, JSONException {
        seed = StubServer.seed("call.json");
        popups = seed.getJSONArray("popups");
        images.clear();
        shown.clear();
        JSONObject colors = seed.getJSONObject("images");
        for (Iterator<String> it = colors.keys(); it.hasNext(); ) {
            String url = it.next();
            images.put(url, CardArea.png(colors.getString(url)));
        }
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        if (images.containsKey(url)) {
            return images.get(url);
        }
        switch (url) {
            // WebService.SET_CALL_POINT -> SendCallPointTask: a call of 10 s or more earns the call point
            case "member.appserver.example/point/update_callpoint_v1.3.php": {
                String seconds = StubServer.digits(p.get("calltime"));
                if (seconds.isEmpty() || Long.parseLong(seconds) < 10 || StubServer.digits(p.get("called_number")).isEmpty()
                        || PointArea.earn(p.get("spec_id"), seed.getInt("call_point"), CALL_POINT) == null) {
                    return StubServer.success(0);
                }
                return StubServer.success(1).put("point", seed.getInt("call_point"));
            }
            // WebService.CALL_POPUP_IMAGE -> CallPopupImageTask: the next popup in turn for this member
            case "member.api-host.example/version/moim_pop_banner_v1.1.php": {
                String specId = StubServer.value(p, "spec_id");
                if (StubServer.memberBySpecId(specId) == null || popups.length() == 0) {
                    return StubServer.success(0);
                }
                int next = shown.containsKey(specId) ? (shown.get(specId) + 1) % popups.length() : 0;
                shown.put(specId, next);
                JSONObject popup = popups.getJSONObject(next);
                return StubServer.success(1).put("ad", new JSONArray().put(new JSONObject().put("imgURL", popup.getString("imgURL"))
                        .put("linkURL", popup.getString("linkURL")).put("click", popup.getString("click"))));
            }
            // WebService.GET_TSAVE_UNANSWER -> TsavePointRecentlyTask: a missed call leaves an unclaimed point
            case "member.cardapp.example/point/tsave_point_unanswer_v1.1.php": {
                String specId = StubServer.value(p, "spec_id");
                if (StubServer.memberBySpecId(specId) == null || StubServer.digits(p.get("call_number")).isEmpty()) {
                    return StubServer.success(0);
                }
                PointArea.addTsave(specId, seed.getInt("unanswer_point"), UNANSWER_POINT);
                Map<String, String> member = new HashMap<>();
                member.put("spec_id", specId);
                return new PointArea().answer("member.cardapp.example/point/tsave_get_recently.php", member);
            }
            default:
                return null;
        }
    }
}
