/*
 * Holds a user's account and profile values as plain mutable fields, each written and read through
 * a matching setter and getter with no validation or conversion. Nothing is filled in at
 * construction: every String field starts null and the admin flag starts false until a setter
 * runs.
 */
package moim.com.tpkorea.m.user.model;

public class UserInfo {
    private String mSpec_id;
    private String pwd;
    private String mName;
    private String mPhone;
    private String mEmail; // 이메일
    private String mImage;
    private String memid;
    private String Device_id;
    private String mPhon1;
    private String mPhon2;
    private String mPhon3;
    private String isKctNumber;
    private String kctNumber;

    public void setSpecId(String id){
        mSpec_id = id;
    }
    public void setPWD(String ps){
        pwd = ps;
    }
    public void setName(String name){
        mName = name;
    }
    /**
     * The full number is stored apart from the three parts set below; setting one never updates
     * the others, so callers must keep them consistent.
     */
    public void setAllPhone(String number){
        mPhone = number;
    }
    public void setPhone1(String number){ mPhon1 = number; }
    public void setPhone2(String number){ mPhon2 = number; }
    public void setPhone3(String number){ mPhon3 = number; }
    public void setEmail(String mail){
        mEmail = mail;
    }
    public void setImage(String path){
        mImage = path;
    }
    public void setDeviceID(String id){
        Device_id = id;
    }
    public void setMemID(String id){
        memid = id;
    }

    /**
     * Kept as a String, not a boolean, so whatever text the caller supplies is returned unchanged
     * by getIsKctNumber.
     */
    public void setIsKctNumber(String value){
        isKctNumber = value;
    }
    public void setKctNumber(String value){
        kctNumber = value;
    }

    public String getIsKctNumber(){
        return isKctNumber;
    }
    public String getKctNumber(){
        return kctNumber;
    }

    public String getSpecID(){
        return mSpec_id;
    }
    public String getPWD(){
        return pwd;
    }
    public String getName() {
        return mName;
    }
    public String getAllPhone(){
        return mPhone;
    }
    public String getPhone1(){
        return mPhon1;
    }
    public String getPhone2(){
        return mPhon2;
    }
    public String getPhone3(){
        return mPhon3;
    }
    public String getEmail(){
        return mEmail;
    }
    public String getImage(){
        return mImage;
    }
    public String getDeviceID(){return Device_id;}
    public String getMemid(){return memid;}
    /**
     * The fields these category setters write are declared further down; Java allows that order
     * within a class.
     */
    public void setSpecCompanyCode(String value){
        spec_company = value;
    }
    public void setCategoryL(String value){
        LCode = value;
    }
    public void setCategoryM(String value){
        MCode = value;
    }
    public void setCategoryS(String value){
        SCode = value;
    }
    public void setCategorySS(String value){
        SSCode = value;
    }
    public void setCate1(String value){
        cate1 = value;
    }

    public String getSpecCompanyCode(){
        return spec_company;
    }
    public String getCategoryL(){
        return LCode;
    }
    public String getCategoryM(){
        return MCode;
    }
    public String getCategoryS(){
        return SCode;
    }
    public String getCategorySS(){
        return SSCode;
    }
    public String getCate1(){
        return cate1;
    }

    private String spec_company;
    private String LCode;
    private String MCode;
    private String SCode;
    private String SSCode;
    private String cate1;
    /**
     * Unlike the String fields, this defaults to false rather than null when never set.
     */
    private boolean isAdmin;
    public void setAdmin(boolean value){
        isAdmin = value;
    }
    public boolean getAdmin(){
        return isAdmin;
    }
    /**
     * Stored independently of isAdmin; setting one does not change the other.
     */
    private String adminSpec;
    public void setAdminSpec(String value){
        adminSpec = value;
    }
    public String getAdminSpec(){
        return adminSpec;
    }
    private String userContent;
    public void setUserContent(String value){
        userContent = value;
    }
    public String getUserContent(){
        return userContent;
    }
}
