/*
 * Keeps the signed-in user's profile, device ids, feature flags, badge markers, call-screen
 * options and spam-filter switches as key-value pairs in the app-private SharedPreferences file
 * "Current_User", opened with mode 0 (MODE_PRIVATE). Each accessor works on one fixed key through
 * the shared preferences field, first reopening the file from the stored Context if that field is
 * null, so accessors need no set order of calls. Setters commit through a fresh editor with
 * apply(), which updates the in-memory map at once and writes to disk in the background.
 * setUserData fills most profile keys in one pass, and the separate getters later read them back.
 * An absent key falls back to a default chosen per key.
 */
package moim.com.tpkorea.m.Util;

import android.content.Context;
import android.content.SharedPreferences;

import moim.com.tpkorea.m.user.model.UserInfo;

/**
 * Android hands out one shared SharedPreferences instance per file name within a process, so
 * several SharedData objects built from different Contexts of the same app see each other's
 * apply() writes at once.
 */
public class SharedData {
    /**
     * Held so that the null guard at the top of each accessor can call getSharedPreferences again
     * without a new Context being passed in.
     */
    private Context context;
    /**
     * Handle to the "Current_User" file. The constructor sets it, and each accessor refills it
     * before use if it is null.
     */
    private SharedPreferences sharedPreferences;

    /**
     * c must be non-null, or getSharedPreferences throws a NullPointerException right here. Mode 0
     * is MODE_PRIVATE, so the file is private to the app.
     */
    public SharedData(Context c) {
        context = c;
        sharedPreferences = context.getSharedPreferences("Current_User", 0);
    }

    //auth phone number
    public void setAuthPhoneNumber(String value) {
        // This guard opens every accessor in the class. It reopens the same "Current_User" file
        // whenever the field is null, so every read and write below goes to the file the
        // constructor opened.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // apply() returns before the disk write ends, but getAuthPhoneNumber called right after
        // already sees the new value because the in-memory map changes first. A null value removes
        // the key, so the getter then returns "".
        sharedPreferences.edit().putString("auth_phone_number", value).apply();
    }

    /**
     * The contains() test and getString's "" default agree: an absent key yields "" either way. A
     * fresh file gives "", and after setAuthPhoneNumber("x") the result is "x".
     */
    public String getAuthPhoneNumber() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        String data = "";
        if(sharedPreferences.contains("auth_phone_number")) {
            data = sharedPreferences.getString("auth_phone_number", "");
        }

        return data;
    }

    //내전화번호부 처음실행 유무
    public void setPhoneBookInit(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The flag is stored under "my_phone_book_intro". This is the only writer in this class
        // for that key.
        sharedPreferences.edit().putBoolean("my_phone_book_intro", b).apply();
    }

    /**
     * Unlike most boolean getters here, an absent key gives true. A fresh file returns true, and
     * only after setPhoneBookInit(false) does the result become false.
     */
    public boolean getPhoneBookInit() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean data = true;
        if(sharedPreferences.contains("my_phone_book_intro")) {
            data = sharedPreferences.getBoolean("my_phone_book_intro", true);
        }

        return data;
    }

    /**
     * Pairs with getCallLogSetting further down through the key "callLog". setSyncDate sits
     * between the two methods but touches a different key.
     */
    public void setCallLogSetting(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("callLog", b).apply();
    }
    /**
     * The string is stored as given, with no format check, so getSyncDate returns exactly what was
     * written here, or "" before the first write.
     */
    public void setSyncDate(String value){
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("sync_date", value).apply();
    }
    /**
     * An absent "callLog" key gives false, the same value getBoolean's own default would give, so
     * the contains() check does not change the result.
     */
    public boolean getCallLogSetting() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean data = false;
        if(sharedPreferences.contains("callLog")) {
            data = sharedPreferences.getBoolean("callLog", false);
        }

        return data;
    }
    //is admin or not
    public boolean getIsAdmin() {
        // "admin" is written in this class only by setUserData, from member.getAdmin(). This
        // getter therefore stays false until a profile has been stored.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean data = false;
        if(sharedPreferences.contains("admin")) {
            data = sharedPreferences.getBoolean("admin", false);
        }

        return data;
    }
    public String getSyncDate(){
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data="";
        // Both the contains() branch and the "" starting value give "" for an absent "sync_date",
        // so a never-synced file reads as the empty string.
        if(sharedPreferences.contains("sync_date")){
            data = sharedPreferences.getString("sync_date", "");
        }
        return data;
    }

    // user_hp
    public String getUserPhone() {
        // "user_hp" holds member.getAllPhone() from setUserData. The split parts "user_hp1" to
        // "user_hp3" that setUserData also stores have no getter in this class and can only be
        // read through getShared().
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("user_hp")) {
            data = sharedPreferences.getString("user_hp", "");
        }

        return data;
    }

    /**
     * This writes only when "user_email" already exists. On a file where setUserData has never
     * run, the call changes nothing and getUserEmail keeps returning "". Once setUserData has
     * stored an email, this overwrites it. If setUserData stored a null email, the key was
     * removed, and this call again does nothing.
     */
    public void setUserEmail(String value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        if(sharedPreferences.contains("user_email")) {
            sharedPreferences.edit().putString("user_email", value).apply();
        }
    }
    // user_email
    public String getUserEmail() {
        // Reads the key that setUserData and setUserEmail share. An absent key yields "".
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("user_email")) {
            data = sharedPreferences.getString("user_email", "");
        }

        return data;
    }

    // user_pwd
    public String getUserPWD() {
        // "pwd" is written in this class only by setUserData, from member.getPWD(). An absent key
        // yields "".
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("pwd")) {
            data = sharedPreferences.getString("pwd", "");
        }

        return data;
    }

    // user_name
    public String getUserName() {
        // "user_name" has two writers, setUserData and setUserName, so this returns whichever of
        // them ran last.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("user_name")) {
            data = sharedPreferences.getString("user_name", "");
        }

        return data;
    }

    // mykct number
    public String getKctNumber() {
        // "kct_number" comes only from member.getKctNumber() in setUserData. An absent key yields
        // "".
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("kct_number")) {
            data = sharedPreferences.getString("kct_number", "");
        }

        return data;
    }

    /**
     * "profile" holds member.getImage() as stored by setUserData. This class has no other writer
     * for it.
     */
    public String getUserProfile() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(sharedPreferences.contains("profile")) {
            data = sharedPreferences.getString("profile", "");
        }

        return data;
    }

    /**
     * Exposes the underlying preferences, so callers can read keys that have no getter here, such
     * as "deviceID", "spec_admin", "reset" and "user_hp1" to "user_hp3", or batch several edits.
     * Writes made through it are seen by every accessor because they share one instance. Each key
     * must keep its type, since reading a key with a getter of a different type throws
     * ClassCastException.
     */
    public SharedPreferences getShared() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        return sharedPreferences;
    }

    /**
     * Returns the stored "certification" value. After setCertifyUser(false) this returns false.
     * It also returns false while the key is absent.
     */
    public boolean getCertifyUser() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean data = false;
        // only a stored true counts as certified
        if(sharedPreferences.contains("certification")) {
            data = sharedPreferences.getBoolean("certification", false);
        }

        return data;
    }

    /**
     * An absent "main_show" gives false, not the true passed to getBoolean, because that default
     * is reached only after contains() has found the key. In this class the key is written only by
     * setCertifyUser, together with "certification", so this returns the same value as
     * getCertifyUser.
     */
    public boolean getMainIsPhone() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean data = false;
        if(sharedPreferences.contains("main_show")) {
            data = sharedPreferences.getBoolean("main_show", true);
        }

        return data;
    }

    /**
     * The early return gives "" when "spec_id" is absent. In this class the value is written only
     * by setUserData, from member.getSpecID().
     */
    public String getSpecID() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        String data = "";
        if(!sharedPreferences.contains("spec_id")) {
            return data;
        }

        data = sharedPreferences.getString("spec_id", "");

        return data;
    }

    /**
     * "udid" is a different key from "deviceID", which setUserData writes. getUDID reads only
     * "udid".
     */
    public void setUDID(String data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("udid", data).apply();
    }

    /**
     * Overwrites the same "user_name" key that setUserData fills, so whichever of the two ran last
     * decides what getUserName returns.
     */
    public void setUserName(String data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("user_name", data).apply();
    }

    /**
     * Has no contains() check. getString's "" default covers a missing "udid" key on its own.
     */
    public String getUDID() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("udid", "");
    }

    /**
     * Both flags receive the same b through two separate apply() calls, certification first. For
     * example, setCertifyUser(true) makes both getCertifyUser() and getMainIsPhone() return true.
     */
    public void setCertifyUser(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("certification", b).apply();
        sharedPreferences.edit().putBoolean("main_show", b).apply();
    }

    /**
     * Shares "user_content" with setUserData, which stores member.getUserContent(), so the later
     * of the two writes wins.
     */
    public void setUserContents(String value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("user_content", value).apply();
    }

    public String getUserContents() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The "" assigned here is replaced at once by getString, whose own "" default covers an
        // absent key.
        String data = "";
        data = sharedPreferences.getString("user_content", "");
        return data;
    }

    /**
     * member must be non-null. With null, the call member.getSpecID() throws a
     * NullPointerException after "isLogin" has already been applied as true. Each key goes through
     * its own editor, so the keys written before a failure stay in place.
     */
    public void setUserData(UserInfo member) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // "isLogin" is set first, so isLogin() reports true as soon as this line has applied, even
        // before the remaining profile keys are written.
        sharedPreferences.edit().putBoolean("isLogin", true).apply();
        sharedPreferences.edit().putString("spec_id", member.getSpecID()).apply();
        sharedPreferences.edit().putString("deviceID", member.getDeviceID()).apply();
        sharedPreferences.edit().putString("pwd", member.getPWD()).apply();
        sharedPreferences.edit().putString("user_name", member.getName()).apply();
        // A null from any member string getter removes its key, because putString with null acts
        // as remove. The matching getter, such as getUserPhone, then falls back to "".
        sharedPreferences.edit().putString("user_hp", member.getAllPhone()).apply();
        sharedPreferences.edit().putString("user_hp1", member.getPhone1()).apply();
        sharedPreferences.edit().putString("user_hp2", member.getPhone2()).apply();
        sharedPreferences.edit().putString("user_hp3", member.getPhone3()).apply();
        sharedPreferences.edit().putString("profile", member.getImage()).apply();
        sharedPreferences.edit().putString("user_email", member.getEmail()).apply();
        sharedPreferences.edit().putBoolean("admin", member.getAdmin()).apply();
        sharedPreferences.edit().putString("spec_admin", member.getAdminSpec()).apply();
        // "reset" is always written as the string "1", whatever the member holds. This class has
        // no getter for it.
        sharedPreferences.edit().putString("reset", "1").apply();
        sharedPreferences.edit().putString("kct_number", member.getKctNumber()).apply();
        sharedPreferences.edit().putString("user_content", member.getUserContent()).apply();
    }

    // push 수신자 등록유무 확인
    public boolean checkUserRegID() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        boolean check = false;
        // This tests only whether "REGISTER_ID" is present, not its value. After
        // setUserRegID(false), this returns true while getUserRegID() returns false. Before any
        // setUserRegID call, both return false.
        check = sharedPreferences.contains("REGISTER_ID") ? true : false;
        return check;
    }

    // push 수신자 등록
    public void setUserRegID(boolean data) {
        // Any call, with true or false, creates the key, so from then on checkUserRegID reports
        // true.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("REGISTER_ID", data).apply();
    }

    public boolean getUserRegID() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Reads the stored value itself. An absent key gives false, the same value it gives after
        // setUserRegID(false).
        return sharedPreferences.getBoolean("REGISTER_ID", false);
    }

    // 푸시 알람 수신 여부
    public void setPushOption(boolean data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "push_option". getPushOption returns true until this is called with false.
        sharedPreferences.edit().putBoolean("push_option", data).apply();
    }

    public boolean getPushOption() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Defaults to true, so a fresh file reports push as enabled.
        return sharedPreferences.getBoolean("push_option", true);
    }

    public void setCallPOPOption(boolean data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Key "moimCall_popup_option" is separate from "call_dialog_pop", which setMOIMCALLPOPUP
        // uses. The two flags change independently.
        sharedPreferences.edit().putBoolean("moimCall_popup_option", data).apply();
    }

    public boolean getCallPOPOption() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Defaults to true when "moimCall_popup_option" has never been written.
        return sharedPreferences.getBoolean("moimCall_popup_option", true);
    }

    public void setTipDialogShow(boolean value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The tip-dialog flag is stored under "editor_follow". getTipDialogShow returns true until
        // this is called with false.
        sharedPreferences.edit().putBoolean("editor_follow", value).apply();
    }

    public boolean getTipDialogShow() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("editor_follow", true);
    }

    public void setMOIMCALLPOPUP(boolean data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Writes "call_dialog_pop". getMOIMCALLPOPUP defaults to true, so a fresh file reports the
        // popup as on.
        sharedPreferences.edit().putBoolean("call_dialog_pop", data).apply();
    }

    public boolean getMOIMCALLPOPUP() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("call_dialog_pop", true);
    }

    public void setFROMMOIMCALL(boolean data) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "from_call_moim". The getter returns false until this is called with true.
        sharedPreferences.edit().putBoolean("from_call_moim", data).apply();
    }

    public boolean getFROMMOIMCALL() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("from_call_moim", false);
    }

    public void setFollowNewICon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // setFollowNewICon and getFollowNewIcon differ in capitals but share the key
        // "follower_new". Absent reads false.
        sharedPreferences.edit().putBoolean("follower_new", b).apply();
    }
    public boolean getFollowNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("follower_new", false);
    }

    public void setPushSNSNewICon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // setPushSNSNewICon and getPushSNSNewICon use "new_sns_push", which defaults to false.
        sharedPreferences.edit().putBoolean("new_sns_push", b).apply();
    }

    public boolean getPushSNSNewICon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("new_sns_push", false);
    }

    public void setPushNoticeNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The notice marker lives under "notice_navi". getPushNoticeNewIcon reads false when the
        // key is absent.
        sharedPreferences.edit().putBoolean("notice_navi", b).apply();
    }

    public boolean getPushNoticeNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("notice_navi", false);
    }

    public void setGotoPointList(boolean value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "goto_point_list". The getter defaults to false.
        sharedPreferences.edit().putBoolean("goto_point_list", value).apply();
    }

    public boolean getGotoPointList() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("goto_point_list", false);
    }

    public void setPointNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Writes "point", which is read by getPointNewIcon, not by getTSavePointNewIcon. The
        // latter uses the separate key "tsave_point".
        sharedPreferences.edit().putBoolean("point", b).apply();
    }

    public boolean getTSavePointNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Reads "tsave_point", which is written only by setTSavePointNewIcon. Absent reads false.
        return sharedPreferences.getBoolean("tsave_point", false);
    }

    public void setTSavePointNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("tsave_point", b).apply();
    }
    public boolean getPointNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Pairs with setPointNewIcon through the key "point". Absent reads false.
        return sharedPreferences.getBoolean("point", false);
    }


    public void setTNKDialog(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "tnk_show_dialog". The getter returns false until this is called with true.
        sharedPreferences.edit().putBoolean("tnk_show_dialog", b).apply();
    }

    public boolean getTNKDialog() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("tnk_show_dialog", false);
    }


    public void setUserCallNumber(String num) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // "user_outcalling_number" is distinct from "outcoming_call", which setOutCallNumber uses,
        // so the two numbers are kept apart.
        sharedPreferences.edit().putString("user_outcalling_number", num).apply();
    }

    public String getUserCallNumber() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("user_outcalling_number", "");
    }

    public void setLogin(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // setUserData also sets "isLogin" to true. setLogin(false) clears only this flag and
        // leaves profile keys such as "user_name", "pwd" and "spec_id" in the file.
        sharedPreferences.edit().putBoolean("isLogin", b).apply();
    }
    public boolean isLogin() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Returns false on a fresh file. setUserData or setLogin(true) turns it on.
        return sharedPreferences.getBoolean("isLogin", false);
    }
    public void setPayNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The payment, order-manage and coupon markers each have their own key:
        // "payment_new_icon", "order_manage_new_icon" and "coupon_new_icon". All three default to
        // false.
        sharedPreferences.edit().putBoolean("payment_new_icon", b).apply();
    }
    public boolean getPayNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("payment_new_icon", false);
    }

    public void setOrderManageNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("order_manage_new_icon", b).apply();
    }
    public boolean getOrderManageNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("order_manage_new_icon", false);
    }
    public void setCouponNewIcon(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("coupon_new_icon", b).apply();
    }
    public boolean getCouponNewIcon() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("coupon_new_icon", false);
    }

    public void setCallInApp(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "call_in_app". getCallInApp reads false when the key is absent.
        sharedPreferences.edit().putBoolean("call_in_app", b).apply();
    }
    public boolean getCallInApp() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("call_in_app", false);
    }
    public void setBeginMember(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "begin_member". The getter defaults to false.
        sharedPreferences.edit().putBoolean("begin_member", b).apply();
    }
    public boolean getBeginMember() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("begin_member", false);
    }
    public void setPointNoti(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The point notification flag uses the key "noti_bar". getPointNoti defaults to true, so
        // it reads as on until set to false.
        sharedPreferences.edit().putBoolean("noti_bar", b).apply();
    }
    public boolean getPointNoti() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("noti_bar", true);
    }

    public void setShowPermission(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "permission". isShowPermission returns false until this is called with
        // true.
        sharedPreferences.edit().putBoolean("permission", b).apply();
    }
    public boolean isShowPermission() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("permission", false);
    }
    public void setUpdateTabList(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "update_tablist". isUpdateTabList defaults to false.
        sharedPreferences.edit().putBoolean("update_tablist", b).apply();
    }
    public boolean isUpdateTabList() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("update_tablist", false);
    }
    public void setQNANewCheck(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "qna_new_check". The getter defaults to false.
        sharedPreferences.edit().putBoolean("qna_new_check", b).apply();
    }
    public boolean isQNANewCheck() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("qna_new_check", false);
    }
    public void setPangPangCheck(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "pangpang_push". isPangPangCheck defaults to false.
        sharedPreferences.edit().putBoolean("pangpang_push", b).apply();
    }
    public boolean isPangPangCheck() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("pangpang_push", false);
    }
    public void setPangPangAuth(String value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "pangpang_auth". getPangPangAuth returns "" until this is called.
        sharedPreferences.edit().putString("pangpang_auth", value).apply();
    }
    public String getPangPangAuth() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("pangpang_auth", "");
    }
    public void setAPangPangError(String value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // setAPangPangError and getPangPangerror have different names but share the key
        // "pangpang_error". The getter defaults to "".
        sharedPreferences.edit().putString("pangpang_error", value).apply();
    }
    public String getPangPangerror() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("pangpang_error", "");
    }
    public void setInfoStore(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // "info_store" and "info_friend" both default to true, so each reads as on until its
        // setter stores false.
        sharedPreferences.edit().putBoolean("info_store", b).apply();
    }
    public boolean getInfoStore() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("info_store", true);
    }
    public void setInfoFriend(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("info_friend", b).apply();
    }
    public boolean getInfoFriend() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("info_friend", true);
    }
    public void setPushTime(long time){
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored as a long under "alarm_time". getPushTime returns 0 when unset, so a stored 0 and
        // an absent key cannot be told apart.
        sharedPreferences.edit().putLong("alarm_time", time).apply();
    }
    public long getPushTime() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getLong("alarm_time", 0);
    }

    public void setUpdateNew(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "update". getUpdateNew defaults to false.
        sharedPreferences.edit().putBoolean("update", b).apply();
    }
    public boolean getUpdateNew() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("update", false);
    }

    public void setIncomingCall(String num) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Kept under "incoming_call". The getter getincomingCall, with a lowercase i, reads it
        // back and defaults to "".
        sharedPreferences.edit().putString("incoming_call", num).apply();
    }
    public String getincomingCall() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("incoming_call", "");
    }
    public void setOutCallNumber(String num) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The outgoing number goes to "outcoming_call", read by getOutCallNumber with a ""
        // default.
        sharedPreferences.edit().putString("outcoming_call", num).apply();
    }
    public String getOutCallNumber() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("outcoming_call", "");
    }
    public void setPhoneState(int state) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Must stay an int key. Reading it with a getter of another type would throw
        // ClassCastException.
        sharedPreferences.edit().putInt("phone_state", state).apply();
    }
    public int getPhoneState() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Returns -1 when "phone_state" has never been written. That value marks the key as unset
        // only if callers never store -1 themselves.
        return sharedPreferences.getInt("phone_state", -1);
    }

    public void setAllSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The five spam switches "all_spam", "realtime_spam", "international_spam", "clir_spam"
        // and "unknown_spam" are independent keys. Each defaults to false, so a fresh file has all
        // of them off.
        sharedPreferences.edit().putBoolean("all_spam",b).apply();
    }
    public boolean getAllSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("all_spam",false);
    }

    public void setRealTimeSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("realtime_spam",b).apply();
    }
    public boolean getRealTimeSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("realtime_spam",false);
    }

    public void setInternationalSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("international_spam",b).apply();
    }
    public boolean getInternationalSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("international_spam",false);
    }

    public void setCLIRSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("clir_spam",b).apply();
    }
    public boolean getCLIRSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("clir_spam",false);
    }

    public void setUnknownSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("unknown_spam",b).apply();
    }
    public boolean getUnknownSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("unknown_spam",false);
    }

    public void setStartNumberSpam(String num) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The prefix string is stored unparsed under "start_num_spam". getStartNumberSpam returns
        // it exactly as written, or "" if unset.
        sharedPreferences.edit().putString("start_num_spam",num).apply();
    }
    public String getStartNumberSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("start_num_spam","");
    }

    public void setSpamAlarm(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "spam_alarm". getSpamAlarm defaults to false.
        sharedPreferences.edit().putBoolean("spam_alarm",b).apply();
    }
    public boolean getSpamAlarm() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("spam_alarm",false);
    }

    public void setNoneRingSpam(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "none_ring_spam". getNoneRingSpam defaults to false.
        sharedPreferences.edit().putBoolean("none_ring_spam",b).apply();
    }
    public boolean getNoneRingSpam() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("none_ring_spam",false);
    }

    public void setDenyType(int denyType) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The deny type is an int under "deny_type". No range is checked, and getDenyType returns
        // 0 when unset.
        sharedPreferences.edit().putInt("deny_type", denyType).apply();
    }
    public int getDenyType() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("deny_type", 0);
    }


    //popup
    public void setInCallPopup(boolean b) {
        // The in-call, out-call, unanswered-call and SMS popups each use their own key:
        // "in_call_popup", "out_call_popup", "unanswer_call_popup" and "sms_popup". Every one of
        // them defaults to false.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("in_call_popup", b).apply();
    }
    public boolean getInCallPopup() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        return sharedPreferences.getBoolean("in_call_popup", false);
    }

    public void setOutCallPopup(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("out_call_popup", b).apply();
    }
    public boolean getOutCallPopup() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        return sharedPreferences.getBoolean("out_call_popup", false);
    }

    public void setUnanswerCallPopup(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("unanswer_call_popup", b).apply();
    }
    public boolean getUnanswerCallPopup() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        return sharedPreferences.getBoolean("unanswer_call_popup", false);
    }

    public void setSMSPopup(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putBoolean("sms_popup", b).apply();
    }
    public boolean getSMSPopup() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        return sharedPreferences.getBoolean("sms_popup", false);
    }
    //popup end

    public void setPopUpBackGround(int index) {
        // The background index is stored as an int under "background" with no bounds check.
        // getPopUpBackGround returns 0 when unset.
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putInt("background", index).apply();
    }
    public int getPopUpBackGround() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("background", 0);
    }

    public void setPopUpSize(int index) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The popup size index uses "popup_size" and defaults to 0.
        sharedPreferences.edit().putInt("popup_size", index).apply();
    }
    public int getPopUpSize() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("popup_size", 0);
    }

    public void setMainDisplay(int value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The int key "new_main_show" is separate from the boolean "main_show" that setCertifyUser
        // writes, so the two never overwrite each other.
        sharedPreferences.edit().putInt("new_main_show", value).apply();
    }

    public int getMainDisplay() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Defaults to 1, not 0, when "new_main_show" is absent.
        return sharedPreferences.getInt("new_main_show", 1);
    }

    public void setFirstDisplay(int value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "first_screen". getFirstDisplay defaults to 0.
        sharedPreferences.edit().putInt("first_screen", value).apply();
    }

    public int getFirstDisplay() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("first_screen", 0);
    }

    public void setDBDataSize(long value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored as a long under "data_size". getDBDataSize returns 0 when unset.
        sharedPreferences.edit().putLong("data_size", value).apply();
    }

    public long getDBDataSize() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getLong("data_size", 0);
    }

    public void setDBVersion(int value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The version number is an int under "db_version". A fresh file reads as version 0.
        sharedPreferences.edit().putInt("db_version", value).apply();
    }

    public int getDBVersion() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("db_version", 0);
    }

    public void setReDialNumber(String number) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "redial_number". The getter returns "" until a number is written.
        sharedPreferences.edit().putString("redial_number", number).apply();
    }

    public String getReDialNumber() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("redial_number", "");
    }

    public void setDialPosition(int value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The dial position is kept under the key "dialog_position" and defaults to 0.
        sharedPreferences.edit().putInt("dialog_position", value).apply();
    }

    public int getDialPosition() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("dialog_position", 0);
    }

    public void setShortNumber(String index, String number) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The key is built by concatenation. Index "3" gives "short_number3", index "03" gives a
        // different key "short_number03", and a null index gives "short_numbernull".
        // getShortNumber must receive the same index string to find the value.
        sharedPreferences.edit().putString("short_number"+index, number).apply();
    }

    public String getShortNumber(String index) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Uses the same concatenated key as the setter. An index never written yields "".
        return sharedPreferences.getString("short_number"+index, "");
    }

    public void setShortName(String index, String name) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Uses the same scheme with the "short_name" prefix. The name and number for one index sit
        // under separate keys and are set independently.
        sharedPreferences.edit().putString("short_name"+index, name).apply();
    }

    public String getShortName(String index) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("short_name"+index, "");
    }

    public void setInCallTitleType(String str) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored as a free string under "incall_title_type". The getter defaults to "".
        sharedPreferences.edit().putString("incall_title_type", str).apply();
    }

    public String getInCallTitleType() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("incall_title_type", "");
    }

    public void setBcardCode(String bc_code) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }

        // Stored under "bcard_code". getBcardCode returns "" until this is called.
        sharedPreferences.edit().putString("bcard_code", bc_code).apply();
    }
    public String getBcardCode() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("bcard_code", "");
    }
    public void setBcardLive(boolean value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The live flag uses the short key "live" and defaults to false.
        sharedPreferences.edit().putBoolean("live", value).apply();
    }
    public boolean getBcardLive() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("live", false);
    }
    public void setBcardShareLocation(boolean value) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "share_location". The getter defaults to false.
        sharedPreferences.edit().putBoolean("share_location", value).apply();
    }
    public boolean getBcardShareLocation() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("share_location", false);
    }
    public void setBcardSample(int index) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The sample index is an int under "is_sample". getBcardSample returns 1, not 0, when
        // unset.
        sharedPreferences.edit().putInt("is_sample", index).apply();
    }
    public int getBcardSample() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("is_sample", 1);
    }

    public void setPhoneBookSync(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "phone_sync". getPhoneBookSync defaults to false.
        sharedPreferences.edit().putBoolean("phone_sync", b).apply();
    }
    public boolean getPhoneBookSync() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("phone_sync", false);
    }

    public void setDialTextClear(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "dial_text". getDialTextClear defaults to false.
        sharedPreferences.edit().putBoolean("dial_text", b).apply();
    }
    public boolean getDialTextClear() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("dial_text", false);
    }

    public void setPointDialView(boolean b) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "point_dial_view". The getter defaults to false.
        sharedPreferences.edit().putBoolean("point_dial_view", b).apply();
    }
    public boolean getPointDialView() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("point_dial_view", false);
    }

    public void setBadgeCount(int index) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The badge count is stored as given, with no bounds check, so negative values persist
        // too. getBadgeCount returns 0 when unset.
        sharedPreferences.edit().putInt("badge", index).apply();
    }
    public int getBadgeCount() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("badge", 0);
    }

    public void setDisplayWidth(int width) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Whatever width is passed is stored under "display_width". The getter returns 0 before
        // the first write.
        sharedPreferences.edit().putInt("display_width", width).apply();
    }

    public int getDisplayWidth() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getInt("display_width", 0);
    }

    public void setBackupEmail(String email) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // "person_email" is separate from "user_email", which setUserData and setUserEmail use, so
        // the two addresses never overwrite each other.
        sharedPreferences.edit().putString("person_email", email).apply();
    }

    public String getBackupEmail() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("person_email", "");
    }

    public void setCallLogDeleTime(long systemTime) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored as a long under "calllog_delete_time". getCallLogDeleTime returns 0 when unset.
        sharedPreferences.edit().putLong("calllog_delete_time", systemTime).apply();
    }

    public long getCallLogDeleTime() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getLong("calllog_delete_time", 0);
    }

    public void setGoogleAdId(String id) {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "google_ad_id". The getter returns "" until this is called.
        sharedPreferences.edit().putString("google_ad_id", id).apply();
    }

    public String getGoogleAdId() {
        if(sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("google_ad_id", "");
    }

    public void setTsaveGuide(boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "tsave_guide". getTsaveGuide defaults to true, so it reads as on until set
        // to false.
        sharedPreferences.edit().putBoolean("tsave_guide", value).apply();
    }

    public boolean getTsaveGuide() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getBoolean("tsave_guide", true);
    }

    public void setLanguage(String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // The language value is stored under the key "country", and getLanguage reads that same
        // key with a "" default.
        sharedPreferences.edit().putString("country", value).apply();
    }

    public String getLanguage() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("country", "");
    }

    public void setFcmToken(String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // Stored under "fcm". getFcmToken returns "" until a token is written.
        sharedPreferences.edit().putString("fcm", value).apply();
    }

    public String getFcmToken() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("fcm", "");
    }

    public void setCountrySeq(String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        // "country_seq", "country_glpn" and "country_glnm" are three separate string keys. Each
        // has its own setter and getter and defaults to "".
        sharedPreferences.edit().putString("country_seq", value).apply();
    }

    public String getCountrySeq() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("country_seq", "");
    }

    public void setCountryGlpn(String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("country_glpn", value).apply();
    }

    public String getCountryGlpn() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("country_glpn", "");
    }

    public void setCountryGlnm(String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        sharedPreferences.edit().putString("country_glnm", value).apply();
    }

    public String getCountryGlnm() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("Current_User", 0);
        }
        return sharedPreferences.getString("country_glnm", "");
    }
}
