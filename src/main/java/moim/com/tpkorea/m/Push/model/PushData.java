/*
 * Holds the string fields of one push entry as a serializable bean with a no-argument constructor
 * and one setter and getter per field. PushDataTask builds one per element of the server's
 * pushMyinfo array, filling each field from a JSON key and using an empty string when the key is
 * absent.
 */
package moim.com.tpkorea.m.Push.model;

import java.io.Serializable;

public class PushData implements Serializable {
	private String t_spec_id;
	private String push_message;
	private String push_gubun;
	private String t_shop_code;
	private String f_spec_id;
	private String f_memname;
	private String contentcode;
	private String push_category;
	private String synctime;
	/**
	 * Filled by PushDataTask from the push_date key, unlike the snake_case fields whose names
	 * match their keys.
	 */
	private String pushDate;
	/**
	 * Filled by PushDataTask from the s_image key.
	 */
	private String profile;
	/**
	 * Filled by PushDataTask from the newpush_yn key.
	 */
	private String newIcon;
	private String push_title;
	/**
	 * PushDataTask does not set this field, so entries it builds return null from getAuthCode.
	 */
	private String auth_code;
	
	/**
	 * Every field starts null, and getters return null for any field whose setter was never
	 * called.
	 */
	public PushData() {
	}
	
	public void setTSpecID(String specId) {
		this.t_spec_id = specId;
	}
	
	public void setPushMessage(String message) {
		this.push_message = message;
	}
	
	public void setPushGubun(String gubun) {
		this.push_gubun = gubun;
	}
	
	public void setTShopCode(String tShopCode) {
		this.t_shop_code = tShopCode;
	}
	
	public void setFSpecID(String fSpecId) {
		this.f_spec_id = fSpecId;
	}
	
	public void setFMemName(String fMemName) {
		this.f_memname = fMemName;
	}
	
	public void setContentCode(String contentCode) {
		this.contentcode = contentCode;
	}
	
	public void setPushCategory(String pushCategory) {
		this.push_category = pushCategory;
	}
	
	public void setSyncTime(String syncTime) {
		this.synctime = syncTime;
	}
	
	public void setPushDate(String pushDate) {
		this.pushDate = pushDate;
	}
	
	public void setProfile(String profile) {
		this.profile = profile;
	}
	
	public void setNewIcon(String newIcon) {
		this.newIcon = newIcon;
	}
	
	public void setPushTitle(String pushTitle) {
		this.push_title = pushTitle;
	}
	
	public void setAuthCode(String authCode) {
		this.auth_code = authCode;
	}
	
	public String getTSpecID() {
		return this.t_spec_id;
	}
	
	public String getPushMessage() {
		return this.push_message;
	}
	
	public String getPushGubun() {
		return this.push_gubun;
	}
	
	public String getTShopCode() {
		return this.t_shop_code;
	}
	
	public String getFSpecID() {
		return this.f_spec_id;
	}
	
	public String getFMemName() {
		return this.f_memname;
	}
	
	public String getContentCode() {
		return this.contentcode;
	}
	
	public String getPushCategory() {
		return this.push_category;
	}
	
	public String getSyncTime() {
		return this.synctime;
	}
	
	public String getPushDate() {
		return this.pushDate;
	}
	
	public String getProfile() {
		return this.profile;
	}
	
	public String getNewIcon() {
		return this.newIcon;
	}
	
	public String getPushTitle() {
		return this.push_title;
	}
	
	public String getAuthCode() {
		return this.auth_code;
	}
}
