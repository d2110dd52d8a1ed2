/*
 * Stand-in for the business-card server (social.cardapp.example, social.service.example and the
 * card images on img228.cardimg.example): the one store of cards. It keeps each card (owner, fields,
 * type, skin, live and share flags, location, media and career rows), the skins, which cards each
 * card holds, and the images and linked pages that cards show, seeded from stubs/server/cards.json.
 * A card's owner is a member of StubServer.members; a member who got a card code at sign-up
 * (BCARD_CODE_INSERT) gets a card made from the member's data on first use. Writes change what later
 * reads return. It also tells whether a phone number has a card, and syncs a member's phone book.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

public final class CardArea implements StubServer.Area {

    private static final String SOCIAL = "social.cardapp.example/bcard/";
    private static final String PROFILE = "social.service.example/bcard/";
    private static final String IMAGES = "img228.cardimg.example/bcard/";
    /** Cards sent by SMS link here, with their sequence number in Base64 (BCardSendActivity). */
    private static final String LINK = "card-link.example/";
    /** Share lists and friend lists come in pages of this many cards. */
    private static final int PAGE = 20;
    /** Cards shared with their location show to devices within this many kilometres. */
    private static final double NEAR_KM = 3;
    private static final String[] TYPES = {"S", "B", "E", "M"};
    /** The server's own fields of a card: whether and where it is shared. */
    private static final String[] INTERNAL = {"SHARE_FLAG", "LOC_FLAG", "SHARE_X", "SHARE_Y"};

    /** Cards by code, "sample" included. */
    private static final Map<String, JSONObject> cards = new LinkedHashMap<>();
    /** Per card code, the cards it holds by code, each with its new_chk flag. */
    private static final Map<String, Map<String, String>> holds = new LinkedHashMap<>();
    private static final Map<String, JSONObject> skins = new LinkedHashMap<>();
    private static JSONArray skinTitles;
    /** Images and linked pages, by host + path. */
    private static final Map<String, byte[]> images = new LinkedHashMap<>();
    private static JSONObject pages;
    private static int lastSeq;

    @Override
    public void reset() throws IOException, JSONException {
        JSONObject seed = StubServer.seed("cards.json");
        cards.clear();
        holds.clear();
        skins.clear();
        images.clear();
        lastSeq = 1000;
        JSONArray list = seed.getJSONArray("cards");
        for (int i = 0; i < list.length(); i++) {
            JSONObject card = list.getJSONObject(i);
            cards.put(card.getString("B_CODE"), card);
        }
        cards.put("sample", seed.getJSONObject("sample"));
        list = seed.getJSONArray("holds");
        for (int i = 0; i < list.length(); i++) {
            JSONObject hold = list.getJSONObject(i);
            held(hold.getString("owner")).put(hold.getString("card"), hold.getString("new_chk"));
        }
        list = seed.getJSONArray("skins");
        for (int i = 0; i < list.length(); i++) {
            JSONObject skin = list.getJSONObject(i);
            skins.put(skin.getString("SKIN_CODE"), skin.put("BCARD_CODE", "").put("spec_id", ""));
        }
        skinTitles = seed.getJSONArray("skin_titles");
        JSONObject colors = seed.getJSONObject("images");
        for (Iterator<String> it = colors.keys(); it.hasNext(); ) {
            String url = it.next();
            images.put(url, png(colors.getString(url)));
        }
        pages = seed.getJSONObject("pages");
    }

    @Override
    public Object answer(String url, Map<String, String> p) throws JSONException {
        if (images.containsKey(url)) {
            return images.get(url);
        }
        if (pages.has(url)) {
            JSONObject page = pages.getJSONObject(url);
            String image = page.optString("image");
            return "<html><head><title>" + page.getString("title") + "</title>"
                    + (image.isEmpty() ? "" : "<meta property=\"og:image\" content=\"" + image + "\">")
                    + "</head><body><h1>" + page.getString("title") + "</h1></body></html>";
        }
        if (url.startsWith(LINK) && url.length() > LINK.length()) {
            return linkPage(url.substring(LINK.length()));
        }
        if (url.startsWith(PROFILE)) {
            return profile(url.substring(PROFILE.length()), p);
        }
        if (url.startsWith(SOCIAL)) {
            return social(url.substring(SOCIAL.length()), p);
        }
        return null;
    }

    /** For tests: whether the card with code owner holds the card with code card. */
    public static boolean holds(String owner, String card) {
        synchronized (StubServer.class) {
            return held(owner).containsKey(card);
        }
    }

    /** The card with this code, or null; a member's card code with no card yet gets one. */
    private static JSONObject card(String code) throws JSONException {
        code = code == null ? "" : code.trim();
        JSONObject card = cards.get(code);
        if (card == null && !code.isEmpty()) {
            for (JSONObject member : StubServer.members.values()) {
                if (code.equals(member.optString("bcard_code"))) {
                    card = new JSONObject().put("B_CODE", code).put("spec_id", member.getString("spec_id"))
                            .put("B_SEQ", String.valueOf(++lastSeq)).put("B_TYPE", "B").put("B_NM", member.optString("memname"))
                            .put("S_PN01", member.optString("memhp")).put("B_EMAIL", member.optString("mememail"))
                            .put("B_SKIN_CODE", "1").put("B_SKIN_TCOLOR", "#222222").put("B_LIVE", "0")
                            .put("media", new JSONArray()).put("career", new JSONArray());
                    cards.put(code, card);
                }
            }
        }
        return card;
    }

    /** The card with this code if it belongs to the member with this spec_id, or null. */
    private static JSONObject own(Map<String, String> p, String codeParam) throws JSONException {
        JSONObject card = card(p.get(codeParam));
        return card != null && !"sample".equals(card.getString("B_CODE"))
                && card.getString("spec_id").equals(StubServer.value(p, "spec_id")) ? card : null;
    }

    private static Map<String, String> held(String code) {
        Map<String, String> held = holds.get(code);
        if (held == null) {
            held = new LinkedHashMap<>();
            holds.put(code, held);
        }
        return held;
    }

    private Object social(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            // WebService.BCARD_GET_LIST -> BCardListSetDBTask: the own card, the sample, the cards it holds
            case "bcard_list_proc_global.php": {
                JSONObject mine = own(p, "bc_code");
                if (mine == null) {
                    return StubServer.success(0);
                }
                List<JSONObject> list = new ArrayList<>();
                list.add(listed(mine, "0"));
                list.add(listed(cards.get("sample"), "0"));
                Map<String, String> held = held(mine.getString("B_CODE"));
                for (Map.Entry<String, String> hold : held.entrySet()) {
                    list.add(listed(cards.get(hold.getKey()), hold.getValue()));
                    hold.setValue("0");
                }
                return page(list, p, Integer.MAX_VALUE).put("isSample", "1");
            }
            // WebService.BCARD_LIVE_ON: whether holders see this card's changes
            case "bcard_live_proc.php": {
                JSONObject card = own(p, "bc_code");
                if (card == null) {
                    return StubServer.success(0);
                }
                card.put("B_LIVE", flag(p, "live"));
                return StubServer.success(1);
            }
            // WebService.BCARD_UPDATE_TYPE: student, business, expert or military card
            case "update_user_type.php": {
                JSONObject card = own(p, "bc_code");
                String type = StubServer.value(p, "bc_type").trim();
                if (card == null || !java.util.Arrays.asList(TYPES).contains(type)) {
                    return StubServer.success(0);
                }
                card.put("B_TYPE", type);
                return StubServer.success(1);
            }
            // WebService.BCARD_GET_SKIN -> BCardSkinTask: the skin categories and the skins of one
            case "get_bcard_skin_global.php": {
                JSONObject card = card(p.get("bc_code"));
                if (card == null) {
                    return StubServer.success(0);
                }
                String type = StubServer.value(p, "skin_type");
                JSONArray titles = new JSONArray();
                JSONArray shown = new JSONArray();
                for (int i = 0; i < skinTitles.length(); i++) {
                    JSONObject title = StubServer.copy(skinTitles.getJSONObject(i));
                    int count = 0;
                    int fresh = 0;
                    for (JSONObject skin : skins.values()) {
                        if (of(skin, title.getString("type"), card)) {
                            count++;
                            fresh += "1".equals(skin.optString("NEW_CK")) ? 1 : 0;
                            if (title.getString("type").equals(type)) {
                                shown.put(StubServer.copy(skin).put("USER_CK",
                                        skin.getString("SKIN_CODE").equals(card.optString("B_SKIN_CODE")) ? "1" : "0"));
                            }
                        }
                    }
                    titles.put(title.put("cnt", String.valueOf(count)).put("newcnt", String.valueOf(fresh)));
                }
                return StubServer.success(1).put("skin_title", titles).put("skin", shown);
            }
            // WebService.BCARD_UPDATE_SKIN: a served skin, or one of the card's own
            case "update_user_skin.php": {
                JSONObject card = own(p, "bc_code");
                JSONObject skin = skins.get(StubServer.value(p, "skin_code"));
                if (card == null || skin == null || !(of(skin, skin.getString("SKIN_TYPE"), card))) {
                    return StubServer.success(0);
                }
                String color = StubServer.value(p, "text_color");
                card.put("B_SKIN_CODE", skin.getString("SKIN_CODE"))
                        .put("B_SKIN_TCOLOR", color.isEmpty() ? skin.getString("TEXT_COLOR") : color);
                return StubServer.success(1);
            }
            // WebService.BCARD_INSERT_SKIN -> BCardUploadSkinTask: a picture (Base64) becomes a user skin, served as it came
            case "upload_user_skin_img.php": {
                JSONObject card = own(p, "bc_code");
                byte[] picture;
                try {
                    picture = Base64.getDecoder().decode(StubServer.value(p, "user_skin").trim());
                } catch (IllegalArgumentException e) {
                    picture = new byte[0];
                }
                if (card == null || picture.length == 0) {
                    return StubServer.success(0);
                }
                String code = String.valueOf(++lastSeq);
                String image = IMAGES + "skin/" + card.getString("B_CODE") + "_" + code + ".png";
                images.put(image, picture);
                skins.put(code, new JSONObject().put("SKIN_CODE", code).put("SKIN_TYPE", "user").put("IMAGE_TYPE", "png")
                        .put("B_SKIN", "https://" + image).put("TEXT_COLOR", "#222222").put("NEW_CK", "1")
                        .put("BCARD_CODE", card.getString("B_CODE")).put("spec_id", card.getString("spec_id")));
                return StubServer.success(1).put("skin_code", code);
            }
            // WebService.BCARD_DELETE_SKIN: one of the card's own skins; a card using it goes back to the first skin
            case "delete_user_skin_img.php": {
                JSONObject card = own(p, "bc_code");
                JSONObject skin = skins.get(StubServer.value(p, "skin_code"));
                if (card == null || skin == null || !card.getString("B_CODE").equals(skin.getString("BCARD_CODE"))) {
                    return StubServer.success(0);
                }
                skins.remove(skin.getString("SKIN_CODE"));
                images.remove(skin.getString("B_SKIN").replaceFirst("^https?://", ""));
                if (skin.getString("SKIN_CODE").equals(card.optString("B_SKIN_CODE"))) {
                    card.put("B_SKIN_CODE", "1").put("B_SKIN_TCOLOR", "#222222");
                }
                return StubServer.success(1);
            }
            // WebService.BCARD_DELETE_CARD_IMAGE: the front or back photo of the card
            case "delete_user_cardimg.php": {
                JSONObject card = own(p, "bc_code");
                String type = StubServer.value(p, "type");
                String key = "front".equals(type) ? "B_CARD_FRONT" : "back".equals(type) ? "B_CARD_BACK" : null;
                if (card == null || key == null || card.optString(key).isEmpty()) {
                    return StubServer.success(0);
                }
                images.remove(card.getString(key).replaceFirst("^https?://", ""));
                card.put(key, "");
                return StubServer.success(1);
            }
            // WebService.BCARD_SHARE_ON: the card can be found by devices nearby; off also stops the location share
            case "bcard_share_on.php": {
                JSONObject card = own(p, "BCARD_CODE");
                if (card == null) {
                    return StubServer.success(0);
                }
                card.put("SHARE_FLAG", flag(p, "SHARE_FLAG"));
                if ("0".equals(card.getString("SHARE_FLAG"))) {
                    card.put("LOC_FLAG", "0");
                }
                return StubServer.success(1);
            }
            // WebService.BCARD_LOCATION_ON: the place the shared card is found at (XCODE longitude, YCODE latitude)
            case "bcard_share_modify.php": {
                JSONObject card = own(p, "BCARD_CODE");
                if (card == null) {
                    return StubServer.success(0);
                }
                if ("0".equals(flag(p, "SHARE_FLAG"))) {
                    card.put("LOC_FLAG", "0");
                    return StubServer.success(1);
                }
                if (!"1".equals(card.optString("SHARE_FLAG")) || number(p.get("XCODE")) == null || number(p.get("YCODE")) == null) {
                    return StubServer.success(0);
                }
                card.put("LOC_FLAG", "1").put("SHARE_X", p.get("XCODE")).put("SHARE_Y", p.get("YCODE"));
                return StubServer.success(1);
            }
            // WebService.BCARD_SHARE_LIST -> BCardListTask: the shared cards near a place, nearest first
            case "bcard_share_list.php": {
                final Double x = number(p.get("XCODE"));
                final Double y = number(p.get("YCODE"));
                if (card(p.get("BCARD_CODE")) == null || x == null || y == null) {
                    return StubServer.success(0);
                }
                List<JSONObject> near = new ArrayList<>();
                for (JSONObject card : cards.values()) {
                    if (!card.getString("B_CODE").equals(p.get("BCARD_CODE").trim()) && "1".equals(card.optString("SHARE_FLAG"))
                            && "1".equals(card.optString("LOC_FLAG")) && km(card, x, y) <= NEAR_KM) {
                        near.add(card);
                    }
                }
                Collections.sort(near, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(km(a, x, y), km(b, x, y));
                    }
                });
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject card : near) {
                    list.add(listed(card, "0"));
                }
                return page(list, p, PAGE);
            }
            // WebService.BCARD_SHARE_SEND: the sender's card goes to the receiver (2: the receiver holds it already)
            case "bcard_share_controller.php": {
                JSONObject from = card(p.get("f_bc_code"));
                JSONObject to = card(p.get("t_bc_code"));
                if (from == null || to == null || from == to || "sample".equals(to.getString("B_CODE"))
                        || !from.getString("spec_id").equals(StubServer.value(p, "f_spec_id"))
                        || !to.getString("spec_id").equals(StubServer.value(p, "t_spec_id"))) {
                    return StubServer.success(0);
                }
                Map<String, String> held = held(to.getString("B_CODE"));
                if (held.containsKey(from.getString("B_CODE"))) {
                    return StubServer.success(2);
                }
                held.put(from.getString("B_CODE"), "1");
                return StubServer.success(1);
            }
            // WebService.BCARD_SHARE_JOIN -> BCardShareJoinTask: take a shared card, by its sequence
            // number (type 0, the SMS link) or its code (type 1)
            case "bcard_join_controller.php": {
                JSONObject mine = own(p, "bc_code");
                String other = StubServer.value(p, "other_code").trim();
                JSONObject card = null;
                for (JSONObject each : cards.values()) {
                    if ("0".equals(StubServer.value(p, "type")) ? each.optString("B_SEQ").equals(other) : each.getString("B_CODE").equals(other)) {
                        card = each;
                    }
                }
                if (mine == null || card == null || card == mine || "sample".equals(card.getString("B_CODE"))) {
                    return StubServer.success(0);
                }
                Map<String, String> held = held(mine.getString("B_CODE"));
                int success = held.containsKey(card.getString("B_CODE")) ? 2 : 1;
                if (success == 1) {
                    held.put(card.getString("B_CODE"), "1");
                }
                return StubServer.success(success).put("o_spec_id", card.getString("spec_id"))
                        .put("other_code", card.getString("B_CODE")).put("user_name", card.optString("B_NM"));
            }
            // WebService.BCARD_FIND_FRIEND -> BCardListTask: the cards this card holds whose owners do not hold it
            case "bcard_find_friend_list.php": {
                JSONObject mine = own(p, "bc_code");
                if (mine == null) {
                    return StubServer.success(0);
                }
                List<JSONObject> list = new ArrayList<>();
                for (String code : held(mine.getString("B_CODE")).keySet()) {
                    if (!held(code).containsKey(mine.getString("B_CODE")) && cards.containsKey(code)) {
                        list.add(listed(cards.get(code), "0"));
                    }
                }
                return page(list, p, PAGE);
            }
            // WebService.BCARD_CHECK_FRIEND -> BCardUpdateTask, from a "bcard" push: 1 when the other
            // card does not hold the member's card yet, 2 when it does
            case "bcard_check_friend.php": {
                JSONObject mine = own(p, "bc_code");
                JSONObject other = card(p.get("other_code"));
                if (mine == null || other == null || other == mine || !other.getString("spec_id").equals(StubServer.value(p, "o_spec_id"))) {
                    return StubServer.success(0);
                }
                return StubServer.success(held(other.getString("B_CODE")).containsKey(mine.getString("B_CODE")) ? 2 : 1);
            }
            // WebService.BCARD_IS_EXIST -> BCardCodeTask: the card of the number's owner, if any
            case "bcard_exist_proc.php": {
                String phone = StubServer.digits(p.get("phone_number"));
                for (JSONObject card : cards.values()) {
                    if (!phone.isEmpty() && !"sample".equals(card.getString("B_CODE")) && phone.equals(StubServer.digits(card.optString("S_PN01")))) {
                        return StubServer.success(1).put("bcard_code", card.getString("B_CODE"));
                    }
                }
                JSONObject member = StubServer.members.get(phone);
                if (member != null && card(member.optString("bcard_code")) != null) {
                    return StubServer.success(1).put("bcard_code", member.getString("bcard_code"));
                }
                return StubServer.success(0);
            }
            // WebService.BCARD_PHONEBOOK_SYNC -> BCardSycnTask: only a member's own card syncs
            case "bcard_phonebook_sync_proc.php":
                return StubServer.success(own(p, "bc_code") != null ? 1 : 0);
            default:
                return null;
        }
    }

    private Object profile(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            // WebService.BCARD_DETAIL -> BCardDetailTask: one card with its media and career rows
            case "user_bcard_detail_global.php": {
                JSONObject card = card(p.get("bc_code"));
                if (card == null || !card.getString("spec_id").equals(StubServer.value(p, "spec_id"))) {
                    return StubServer.success(0);
                }
                JSONObject info = StubServer.copy(card);
                int holders = 0;
                for (Map<String, String> held : holds.values()) {
                    holders += held.containsKey(card.getString("B_CODE")) ? 1 : 0;
                }
                info.put("B_SKIN", skinImage(card)).put("B_SHARE_CNT", String.valueOf(holders)).put("B_HOMEPAGE", "");
                JSONArray media = info.getJSONArray("media");
                for (int i = media.length() - 1; i >= 0; i--) {
                    if ("homepage".equals(media.getJSONObject(i).optString("MEDIA_TYPE"))) {
                        info.put("B_HOMEPAGE", media.getJSONObject(i).optString("MEDIA_URL"));
                    }
                }
                for (String internal : INTERNAL) {
                    info.remove(internal);
                }
                return StubServer.success(1).put("info", info);
            }
            // WebService.BCARD_UPDATE_INFO: name (required), company, department, position
            case "update_user_bcard_global.php": {
                JSONObject card = own(p, "bc_code");
                String name = StubServer.value(p, "name").trim();
                if (card == null || name.isEmpty()) {
                    return StubServer.success(0);
                }
                card.put("B_NM", name).put("B_COMPANY", StubServer.value(p, "comp").trim())
                        .put("B_PART", StubServer.value(p, "part").trim()).put("B_POSITION", StubServer.value(p, "position").trim());
                if ("0".equals(StubServer.value(p, "imgynchk"))) {
                    card.put("B_IMG", "");
                }
                return StubServer.success(1);
            }
            // WebService.BCARD_UPDATE_CONTACTS: mobile (required), e-mail, addresses and up to four titled numbers
            case "update_user_contacts.php": {
                JSONObject card = own(p, "bc_code");
                String mobile = StubServer.digits(p.get("S_PN01"));
                if (card == null || mobile.isEmpty()) {
                    return StubServer.success(0);
                }
                card.put("S_PN01", mobile).put("B_EMAIL", StubServer.value(p, "email")).put("B_ADDR", StubServer.value(p, "address"))
                        .put("B_ADDR_N", StubServer.value(p, "address_n")).put("B_ADDR_DETAIL", StubServer.value(p, "address_detail"))
                        .put("B_XCODE", StubServer.value(p, "xcode")).put("B_YCODE", StubServer.value(p, "ycode"));
                StringBuilder titles = new StringBuilder();
                int n = 0;
                for (Map.Entry<Integer, Map<String, String>> row : rows(p, "titles_arr", "numbers_arr").entrySet()) {
                    String number = StubServer.digits(row.getValue().get("numbers_arr"));
                    if (!number.isEmpty() && n < 4) {
                        titles.append(n > 0 ? "," : "").append(row.getValue().get("titles_arr").replace(",", " "));
                        card.put("B_PN0" + ++n, number);
                    }
                }
                while (n < 4) {
                    card.put("B_PN0" + ++n, "");
                }
                card.put("B_TITLES", titles.toString());
                return StubServer.success(1);
            }
            // WebService.BCARD_UPDATE_INTRO / _SNS / _VOD / _HOMEPAGE / _CAREER, told apart by u_type
            case "update_user_profile.php": {
                JSONObject card = card(p.get("bc_code"));
                String type = StubServer.value(p, "u_type");
                if (card == null || "sample".equals(card.getString("B_CODE"))) {
                    return StubServer.success(0);
                }
                if ("intro".equals(type)) {
                    card.put("B_INTRO", StubServer.value(p, "txt_intro").trim());
                } else if ("career".equals(type)) {
                    career(card.getJSONArray("career"), p);
                } else if ("SNS".equals(type) || "VOD".equals(type) || "homepage".equals(type)) {
                    media(card.getJSONArray("media"), type, p);
                } else {
                    return StubServer.success(0);
                }
                return StubServer.success(1);
            }
            default:
                return null;
        }
    }

    /** The page of a sent card: who it is, and the link that opens it in the app (MainActivity's "key"). */
    private static String linkPage(String key) throws JSONException {
        String seq;
        try {
            seq = new String(Base64.getMimeDecoder().decode(key), "UTF-8").trim();
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return null;
        }
        for (JSONObject card : cards.values()) {
            if (!"sample".equals(card.getString("B_CODE")) && card.optString("B_SEQ").equals(seq)) {
                String name = card.optString("B_NM");
                return "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>" + card.optString("B_COMPANY")
                        + "</p><a href=\"http://card-link.example/?key=" + key + "\">" + name + "</a></body></html>";
            }
        }
        return null;
    }

    /** Media rows of one type: check 0 deletes the row of that m_seq, a new or unknown m_seq adds one. */
    private static void media(JSONArray media, String type, Map<String, String> p) throws JSONException {
        for (Map<String, String> row : rows(p, "m_title", "m_account", "m_url", "m_check", "m_seq").values()) {
            JSONObject found = null;
            int at = -1;
            for (int i = 0; i < media.length(); i++) {
                JSONObject each = media.getJSONObject(i);
                if (each.getString("tr_seq").equals(row.get("m_seq")) && type.equalsIgnoreCase(each.getString("MEDIA_TYPE"))) {
                    found = each;
                    at = i;
                }
            }
            if ("0".equals(row.get("m_check"))) {
                if (found != null) {
                    media.remove(at);
                }
            } else if (!StubServer.value(row, "m_url").trim().isEmpty()) {
                if (found == null) {
                    found = new JSONObject().put("tr_seq", String.valueOf(++lastSeq)).put("MEDIA_TYPE", type);
                    media.put(found);
                }
                found.put("MEDIA_TITLE", StubServer.value(row, "m_title").trim())
                        .put("MEDIA_ACCOUNT", StubServer.value(row, "m_account").trim())
                        .put("MEDIA_URL", StubServer.value(row, "m_url").trim());
            }
        }
    }

    /** Career rows: check 0 deletes the row of that c_seq, an empty c_seq adds one; dates are kept as "yyyy-MM-dd 00:00:00". */
    private static void career(JSONArray career, Map<String, String> p) throws JSONException {
        for (Map<String, String> row : rows(p, "c_seq", "c_join_date", "c_resign_date", "c_subject", "c_state", "c_check").values()) {
            JSONObject found = null;
            int at = -1;
            for (int i = 0; i < career.length(); i++) {
                if (career.getJSONObject(i).getString("tr_seq").equals(StubServer.value(row, "c_seq"))) {
                    found = career.getJSONObject(i);
                    at = i;
                }
            }
            if ("0".equals(row.get("c_check"))) {
                if (found != null) {
                    career.remove(at);
                }
                continue;
            }
            String join = date(row.get("c_join_date"));
            String subject = StubServer.value(row, "c_subject").trim();
            if (join.isEmpty() || subject.isEmpty()) {
                continue;
            }
            if (found == null) {
                found = new JSONObject().put("tr_seq", String.valueOf(++lastSeq));
                career.put(found);
            }
            String state = "1".equals(row.get("c_state")) ? "1" : "0";
            found.put("JOIN_DATE", join).put("RESIGN_DATE", "1".equals(state) ? "" : date(row.get("c_resign_date")))
                    .put("CAREER_SUBJECT", subject).put("WORK_STATE", state);
        }
    }

    private static String date(String value) {
        value = value == null ? "" : value.trim();
        return value.matches("\\d{4}-\\d{2}-\\d{2}.*") ? value.substring(0, 10) + " 00:00:00" : "";
    }

    /** The indexed parameters name[i] grouped by i, in index order. */
    private static Map<Integer, Map<String, String>> rows(Map<String, String> p, String... names) {
        Map<Integer, Map<String, String>> rows = new TreeMap<>();
        for (Map.Entry<String, String> param : p.entrySet()) {
            for (String name : names) {
                String key = param.getKey();
                if (key.startsWith(name + "[") && key.endsWith("]")) {
                    try {
                        int i = Integer.parseInt(key.substring(name.length() + 1, key.length() - 1));
                        if (!rows.containsKey(i)) {
                            rows.put(i, new LinkedHashMap<String, String>());
                        }
                        rows.get(i).put(name, param.getValue());
                    } catch (NumberFormatException e) {
                        // not one of the rows
                    }
                }
            }
        }
        return rows;
    }

    /** A list entry: the card's fields under the list parsers' names, without its media and career rows. */
    private static JSONObject listed(JSONObject card, String fresh) throws JSONException {
        JSONObject entry = StubServer.copy(card);
        entry.remove("media");
        entry.remove("career");
        for (String internal : INTERNAL) {
            entry.remove(internal);
        }
        return entry.put("BCARD_CODE", card.getString("B_CODE")).put("B_SKIN", skinImage(card)).put("new_chk", fresh);
    }

    private static JSONObject page(List<JSONObject> list, Map<String, String> p, int size) throws JSONException {
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(StubServer.value(p, "from")));
        } catch (NumberFormatException e) {
            // the first page
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            page.put(list.get(i));
        }
        return StubServer.success(1).put("list", page);
    }

    private static String skinImage(JSONObject card) throws JSONException {
        JSONObject skin = skins.get(card.optString("B_SKIN_CODE"));
        return skin == null ? "" : skin.getString("B_SKIN");
    }

    /** Whether the skin belongs to this category for this card: served skins, or the card's own for "user". */
    private static boolean of(JSONObject skin, String type, JSONObject card) throws JSONException {
        return type.equals(skin.getString("SKIN_TYPE"))
                && (!"user".equals(type) || card.getString("B_CODE").equals(skin.getString("BCARD_CODE")));
    }

    private static String flag(Map<String, String> p, String name) {
        return "1".equals(StubServer.value(p, name).trim()) ? "1" : "0";
    }

    private static Double number(String value) {
        try {
            return value == null ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Distance in kilometres between the place the card is shared at and longitude x, latitude y (haversine). */
    private static double km(JSONObject card, double x, double y) {
        Double cx = number(card.optString("SHARE_X"));
        Double cy = number(card.optString("SHARE_Y"));
        if (cx == null || cy == null) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(cy - y);
        double dLon = Math.toRadians(cx - x);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(y)) * Math.cos(Math.toRadians(cy)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A small PNG of one colour, the card images' placeholder. */
    static byte[] png(String color) throws IOException {
        BufferedImage image = new BufferedImage(90, 50, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(color).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
