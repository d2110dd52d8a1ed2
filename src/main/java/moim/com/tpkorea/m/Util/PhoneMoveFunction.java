/*
 * Opens the phone detail screen for a given number. Constructors store the number with dashes
 * stripped, plus a type and an optional id; move() then starts PhoneDetailActivity for a result
 * with request code 100, so the calling Activity receives the outcome in its onActivityResult. The
 * type is passed under two extra keys.
 */
package moim.com.tpkorea.m.Util;

import android.app.Activity;
import android.content.Intent;

import moim.com.tpkorea.m.phone.activity.PhoneDetailActivity;

/**
 * * 전화번호 입력 시 상세화면으로 이동하는 처리
 */
public class PhoneMoveFunction {

    private Activity mContext;
    private String call_number;
    private String type;
    /**
     * Stays null with the three-argument constructor, so the "id" extra is then null.
     */
    private String id;

    /**
     * The code the caller's onActivityResult sees for this launch.
     */
    private static final int REQUEST_DETAIL_INFO = 100;

    public PhoneMoveFunction(Activity mContext, String call_number, String type) {
        this.mContext = mContext;
        // Dashes are removed, e.g. "12-34" becomes "1234"; a null number throws
        // NullPointerException.
        this.call_number = call_number.replace("-", "");
        this.type = type;
    }

    public PhoneMoveFunction(Activity mContext, String call_number, String type, String id) {
        this.mContext = mContext;
        this.call_number = call_number.replace("-", "");
        this.type = type;
        this.id = id;
    }

    public void move() {
        movePhoneDetailActivity(type);
    }

    /**
     * 전화번호 상세화면 이동
     */
    private void movePhoneDetailActivity(String type) {
        Intent intent = new Intent(mContext, PhoneDetailActivity.class);
        intent.putExtra("call_number", call_number);
        // The same type string is sent under both "title_type" and "type".
        intent.putExtra("title_type", type);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        // If a PhoneDetailActivity already sits in the task, activities above it are cleared and
        // that instance is reused instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivityForResult(intent, REQUEST_DETAIL_INFO);
    }
}
