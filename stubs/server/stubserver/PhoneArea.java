/*
 * Part of the server stand-in: the phone screens' endpoints. It keeps the stores, the safe/spam
 * marks members put on numbers and the business cards (seeded from stubs/server/phone.json) and
 * answers from them: the store list, what is known of a number (store, safe and spam counts, the
 * words people shared, a title), a member's safe/spam mark, and whether a number has a card. A
 * mark changes what later look-ups say of that number.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PhoneArea implements StubServer.Area {

    static final String UNKNOWN = "모르는 번호";

    private static JSONArray stores;
    /** Marks by members: {pn_txt (digits), spec_id, set_type ("1" safe, "2" spam), p_info}. */
    private final List<JSONObject> marks = new ArrayList<>();
    /** Business cards: {b_seq, bc_code, spec_id, name, phone}. */
    private JSONArray cards;

    /** For tests: the server has no stores until the next reset. */
    public static void clearStores() {
        synchronized (StubServer.class) {
            stores = new JSONArray();
        }
    }

    @Override
    public void reset() throws IOException, JSONException {
        JSONObject seed = StubServer.seed("phone.json");
        stores = seed.getJSONArray("stores");
        cards = seed.getJSONArray("cards");
        marks.clear();
        JSONArray list = seed.getJSONArray("marks");
        for (int i = 0; i < list.length(); i++) {
            marks.add(list.getJSONObject(i));
        }
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        switch (url) {
            // WebService.GET_STORE_DIALOG -> StoreNetworkService: rows of store_list_book
            case "member.appserver.example/phonebook/get_store_call_list_v1.0.php":
                return new JSONObject().put("success", stores.length() > 0 ? 1 : 0).put("store", new JSONArray(stores.toString()));
            // WebService.SEARCH_AI_DATA -> SearchAIDataTask: a title for each number of the call log
            case "social.service.example/ai/get_user_phonelog_proc.php": {
                JSONArray list = new JSONArray();
                for (int i = 0; p.containsKey("pn_txt[" + i + "]"); i++) {
                    String number = p.get("pn_txt[" + i + "]");
                    Verdict v = new Verdict(number);
                    list.put(new JSONObject().put("pn_txt", number).put("index", StubServer.value(p, "pn_index[" + i + "]"))
                            .put("name", v.title).put("title_type", v.type).put("cnt1", v.safe).put("cnt2", v.spam));
                }
                return StubServer.success(1).put("list", list);
            }
            // WebService.GET_AI_DATA -> GetAIDataTask: all that is known of one number
            case "social.service.example/ai/search/ai_call_search_controllor.php": {
                String number = StubServer.digits(p.get("pn_txt"));
                if (number.isEmpty()) {
                    return StubServer.success(-1);
                }
                Verdict v = new Verdict(number);
                JSONObject answer = StubServer.success(1)
                        .put("title_data", new JSONObject().put("title", v.title).put("title_type", v.type))
                        .put("safe_spam_data", new JSONObject().put("greencnt", v.safe).put("spamcnt", v.spam));
                JSONArray words = new JSONArray();
                for (Map.Entry<String, Integer> word : v.words()) {
                    words.put(new JSONObject().put("number_name", word.getKey()).put("cnt", word.getValue()));
                }
                answer.put("total_data", new JSONObject().put("totalcnt", v.shared).put("list", words).put("filter", ""));
                if (v.store != null) {
                    answer.put("store_data", new JSONObject().put("S_NM", v.store.getString("name"))
                            .put("S_PN01", v.store.getString("kct_number")).put("S_PN02", v.store.getString("origin_number"))
                            .put("S_TYPE", v.store.optString("cate_1")).put("L_CODE", v.store.optString("categoryLCode"))
                            .put("M_CODE", v.store.optString("categoryMCode")).put("spec_company_code", v.store.getString("spec_company_code")));
                }
                return answer;
            }
            // WebService.UPDATE_PERSONAL_ALLOW_OR_SPAM: a member marks numbers safe (1) or spam (2), or unmarks them (0)
            case "social.service.example/ai/aicall_myspam_set.php": {
                String specId = StubServer.value(p, "spec_id");
                String type = StubServer.value(p, "set_type");
                if (StubServer.memberBySpecId(specId) == null || !(type.equals("0") || type.equals("1") || type.equals("2"))) {
                    return StubServer.success(0);
                }
                for (int i = 0; p.containsKey("pn_txt[" + i + "]"); i++) {
                    String number = StubServer.digits(p.get("pn_txt[" + i + "]"));
                    if (number.isEmpty()) continue;
                    for (int m = marks.size() - 1; m >= 0; m--) {
                        if (marks.get(m).getString("pn_txt").equals(number) && marks.get(m).getString("spec_id").equals(specId)) {
                            marks.remove(m);
                        }
                    }
                    if (type.equals("0")) continue;
                    marks.add(new JSONObject().put("pn_txt", number).put("spec_id", specId).put("set_type", type)
                            .put("p_info", StubServer.value(p, "p_info")));
                }
                return StubServer.success(1);
            }
            // WebService.BCARD_IS_EXIST -> BCardCodeTask: the card of the number's owner, if any
            case "social.cardapp.example/bcard/bcard_exist_proc.php": {
                String phone = StubServer.digits(p.get("phone_number"));
                for (int i = 0; i < cards.length() && !phone.isEmpty(); i++) {
                    if (StubServer.digits(cards.getJSONObject(i).getString("phone")).equals(phone)) {
                        return StubServer.success(1).put("bcard_code", cards.getJSONObject(i).getString("bc_code"));
                    }
                }
                JSONObject member = StubServer.members.get(phone);
                if (member != null && !member.optString("bcard_code").isEmpty()) {
                    return StubServer.success(1).put("bcard_code", member.getString("bcard_code"));
                }
                return StubServer.success(0);
            }
            // WebService.BCARD_PHONEBOOK_SYNC -> BCardSycnTask: only a member's own card syncs
            case "social.cardapp.example/bcard/bcard_phonebook_sync_proc.php": {
                JSONObject member = StubServer.memberBySpecId(p.get("spec_id"));
                String code = StubServer.value(p, "bc_code");
                boolean own = member != null && !code.isEmpty() && code.equals(member.optString("bcard_code"));
                for (int i = 0; i < cards.length() && member != null; i++) {
                    JSONObject card = cards.getJSONObject(i);
                    own |= card.getString("spec_id").equals(member.getString("spec_id")) && card.getString("bc_code").equals(code);
                }
                return StubServer.success(own ? 1 : 0);
            }
            default:
                return null;
        }
    }

    /** What the server says of a number: a store's name, else the members' marks decide. */
    private final class Verdict {
        JSONObject store;
        int safe;
        int spam;
        /** Marks that came with words. */
        int shared;
        String title = UNKNOWN;
        String type = "0";
        private final Map<String, Integer> safeWords = new LinkedHashMap<>();
        private final Map<String, Integer> spamWords = new LinkedHashMap<>();

        Verdict(String number) throws JSONException {
            number = StubServer.digits(number);
            for (int i = 0; i < stores.length(); i++) {
                JSONObject s = stores.getJSONObject(i);
                if (!number.isEmpty() && (number.equals(StubServer.digits(s.getString("kct_number")))
                        || number.equals(StubServer.digits(s.getString("origin_number"))))) {
                    store = s;
                }
            }
            for (JSONObject mark : marks) {
                if (!mark.getString("pn_txt").equals(number)) continue;
                boolean isSafe = mark.getString("set_type").equals("1");
                if (isSafe) safe++; else spam++;
                String word = mark.optString("p_info");
                if (!word.isEmpty()) {
                    Map<String, Integer> words = isSafe ? safeWords : spamWords;
                    words.put(word, words.containsKey(word) ? words.get(word) + 1 : 1);
                    shared++;
                }
            }
            if (store != null) {
                title = store.getString("name");
                type = "3";
            } else if (spam > safe) {
                title = spamWords.isEmpty() ? "스팸 번호" : words(spamWords).get(0).getKey();
                type = "2";
            } else if (safe > 0) {
                title = safeWords.isEmpty() ? "안심 번호" : words(safeWords).get(0).getKey();
                type = "1";
            }
        }

        /** Every shared word, the most shared first. */
        List<Map.Entry<String, Integer>> words() {
            Map<String, Integer> all = new LinkedHashMap<>(spam > safe ? spamWords : safeWords);
            for (Map.Entry<String, Integer> w : (spam > safe ? safeWords : spamWords).entrySet()) {
                all.put(w.getKey(), all.containsKey(w.getKey()) ? all.get(w.getKey()) + w.getValue() : w.getValue());
            }
            return words(all);
        }

        private List<Map.Entry<String, Integer>> words(Map<String, Integer> words) {
            List<Map.Entry<String, Integer>> list = new ArrayList<>(words.entrySet());
            Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                    return b.getValue() - a.getValue();
                }
            });
            return list;
        }
    }
}
