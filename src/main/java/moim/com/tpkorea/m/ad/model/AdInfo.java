/*
 * Serializable bean describing which user details an ad entry collects and the period for
 * applying. Name, phone, gender, birth, comment, date, time and three photo slots each pair an int
 * with text fields; the class gives the ints no meaning and never checks them against the text.
 * setUserNotice adds a condition label to non-empty text. setStartDate and setEndDate rewrite
 * dates into yyyy-MM-dd through the shared format field, and keep the raw text when parsing fails.
 */
package moim.com.tpkorea.m.ad.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * No constructor is declared, so the int fields start at 0 and the strings at null until set.
 */
public class AdInfo implements Serializable {

    // 정보 수집
    private String accountCode;
    private String adCode;
    /**
     * Each int like this one is stored beside a matching Value string; setting one leaves the
     * other untouched.
     */
    private int userName;
    private String userNameValue;
    private int userPhone;
    private String userPhoneValue;
    private int userGender;
    private String userGenderValue;
    private int userBirth;
    private String userBirthValue;
    private int userComment;
    private String userCommentValue;
    /**
     * The date and time entries each carry a title and two value strings, while the other items
     * carry a single value.
     */
    private int userDate;
    private String userDateTitle;
    private String userDateValue1;
    private String userDateValue2;
    private int userTime;
    private String userTimeValue1;
    private String userTimeValue2;
    private String userTimeTitle;
    /**
     * The three photo slots are separate numbered fields rather than a list, and each has its own
     * title field below.
     */
    private int userPhoto01;
    private int userPhoto02;
    private int userPhoto03;
    private String userPhotoTitle01;
    private String userPhotoTitle02;
    private String userPhotoTitle03;
    private String userNotice;

    // 응모기간
    private String supplyType;
    /**
     * startDate and endDate go through the normalizing setters below; supplyType is stored as
     * given.
     */
    private String startDate;
    private String endDate;
    /**
     * Shared by setStartDate and setEndDate. Because DateFormat is Serializable, it is written out
     * along with the bean.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getUserName() {
        return userName;
    }

    public void setUserName(int userName) {
        this.userName = userName;
    }

    public String getUserNameValue() {
        return userNameValue;
    }

    public void setUserNameValue(String userNameValue) {
        this.userNameValue = userNameValue;
    }

    public int getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(int userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoneValue() {
        return userPhoneValue;
    }

    public void setUserPhoneValue(String userPhoneValue) {
        this.userPhoneValue = userPhoneValue;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public String getUserGenderValue() {
        return userGenderValue;
    }

    public void setUserGenderValue(String userGenderValue) {
        this.userGenderValue = userGenderValue;
    }

    public int getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(int userBirth) {
        this.userBirth = userBirth;
    }

    public String getUserBirthValue() {
        return userBirthValue;
    }

    public void setUserBirthValue(String userBirthValue) {
        this.userBirthValue = userBirthValue;
    }

    public int getUserComment() {
        return userComment;
    }

    public void setUserComment(int userComment) {
        this.userComment = userComment;
    }

    public String getUserCommentValue() {
        return userCommentValue;
    }

    public void setUserCommentValue(String userCommentValue) {
        this.userCommentValue = userCommentValue;
    }

    public String getUserDateTitle() {
        return userDateTitle;
    }

    public void setUserDateTitle(String userDateTitle) {
        this.userDateTitle = userDateTitle;
    }

    public int getUserDate() {
        return userDate;
    }

    public void setUserDate(int userDate) {
        this.userDate = userDate;
    }

    public String getUserDateValue1() {
        return userDateValue1;
    }

    public void setUserDateValue1(String userDateValue1) {
        this.userDateValue1 = userDateValue1;
    }

    public String getUserDateValue2() {
        return userDateValue2;
    }

    public void setUserDateValue2(String userDateValue2) {
        this.userDateValue2 = userDateValue2;
    }

    public int getUserTime() {
        return userTime;
    }

    public void setUserTime(int userTime) {
        this.userTime = userTime;
    }

    public String getUserTimeValue1() {
        return userTimeValue1;
    }

    public void setUserTimeValue1(String userTimeValue1) {
        this.userTimeValue1 = userTimeValue1;
    }

    public String getUserTimeValue2() {
        return userTimeValue2;
    }

    public void setUserTimeValue2(String userTimeValue2) {
        this.userTimeValue2 = userTimeValue2;
    }

    public String getUserTimeTitle() {
        return userTimeTitle;
    }

    public void setUserTimeTitle(String userTimeTitle) {
        this.userTimeTitle = userTimeTitle;
    }

    public int getUserPhoto01() {
        return userPhoto01;
    }

    public void setUserPhoto01(int userPhoto01) {
        this.userPhoto01 = userPhoto01;
    }

    public int getUserPhoto02() {
        return userPhoto02;
    }

    public void setUserPhoto02(int userPhoto02) {
        this.userPhoto02 = userPhoto02;
    }

    public int getUserPhoto03() {
        return userPhoto03;
    }

    public void setUserPhoto03(int userPhoto03) {
        this.userPhoto03 = userPhoto03;
    }

    public String getUserPhotoTitle01() {
        return userPhotoTitle01;
    }

    public void setUserPhotoTitle01(String userPhotoTitle01) {
        this.userPhotoTitle01 = userPhotoTitle01;
    }

    public String getUserPhotoTitle02() {
        return userPhotoTitle02;
    }

    public void setUserPhotoTitle02(String userPhotoTitle02) {
        this.userPhotoTitle02 = userPhotoTitle02;
    }

    public String getUserPhotoTitle03() {
        return userPhotoTitle03;
    }

    public void setUserPhotoTitle03(String userPhotoTitle03) {
        this.userPhotoTitle03 = userPhotoTitle03;
    }

    public String getUserNotice() {
        return userNotice;
    }

    public void setUserNotice(String userNotice) {
        // Non-empty text gets the label prefix; null or empty text is kept as is. A notice read
        // through getUserNotice and set again carries the prefix twice.
        if (!TextUtils.isEmpty(userNotice)){
            this.userNotice = "조건 : " + userNotice;
        }
        else this.userNotice = userNotice;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        if(!TextUtils.isEmpty(startDate)){
            try{
                // Parse and then format: an unpadded month or day comes back padded, and a
                // trailing time part is dropped because parse reads only the leading date. The
                // format is lenient by default, so an out-of-range day rolls into the next month
                // instead of failing.
                this.startDate = format.format(format.parse(startDate));
            }catch(Exception e){
                e.printStackTrace();
                // Only unparseable text reaches here, and it is stored unchanged, so callers can
                // still see dates that are not normalized.
                this.startDate = startDate;
            }
        }else this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        if(!TextUtils.isEmpty(endDate)){
            try{
                // Same conversion as setStartDate. The two ends are handled independently, and the
                // end is never checked against the start.
                this.endDate = format.format(format.parse(endDate));
            }catch (Exception e){
                e.printStackTrace();
                // Keeps the raw text after printing the stack trace.
                this.endDate = endDate;
            }
        }else this.endDate = endDate;
    }
}
