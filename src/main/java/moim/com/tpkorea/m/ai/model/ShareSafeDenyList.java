package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

/**
 * Serializable record of one released block or allow. Fields follow the keys listed below and stay
 * unparsed strings, except title_type.
 */
public class ShareSafeDenyList implements Serializable
{

	/*
	{
	"p_number":"010xxxxxxxx", : 전화번호
	"p_flag":"피해사례", 전화번호분류
	"p_info":"국제전화", 전화번호정보(ex.국제전화 등)
	"spam_info":"대출", 피해사례 /전화번호정보
	"user_spec_id":"xxx", 스팸정신병자아이디
	"date": "2017-08-01 13:29:35", : 스팸헤제(차단해제) 일시
	"user_hp":010xxxxxxxx", : 스팸정신병자 번호
	"name":"홍길동", : 스팸정신병자 이름
	"cnt1":"31", : (차단해제인 경우 - 허용횟수 리턴),
	(허용해제인 경우 - null 리턴)
	"cnt2":"10", : (차단해제인 경우 - 차단횟수 리턴),
	(허용해제인 경우 - null 리턴)
	"title_type":"0" : 0:이달의 스팸 왕, 1:이달의 스팸 나라, 2:최다 스팸 피해자
	},
	*/

	private String p_number;   // 전화번호
	private String p_flag;
	private String p_info;
	private String spam_info;
	private String user_spec_id;
	private String date;
	private String user_hp;
	private String name;
	/**
	 * Stored as an int even though the sample sends "0". Only 0, 1 and 2 are listed.
	 */
	private int title_type; // 0:이달의 스팸 왕, 1:이달의 스팸 나라, 2:최다 스팸 피해자

	/**
	 * cnt1 and cnt2 are counts held as text and can be null for a released allow, so check them
	 * before parsing.
	 */
	private String cnt1;
	private String cnt2;

	public String getPNumber() {
		return p_number;
	}

	public void setPNumber(String p_number) {
		this.p_number = p_number;
	}

	public String getPFlag() {
		return p_flag;
	}

	public void setPFlag(String p_flag) {
		this.p_flag = p_flag;
	}

	public String getPInfo() {
		return p_info;
	}

	public void setPInfo(String p_info) {
		this.p_info = p_info;
	}

	public String getSpamInfo() {
		return spam_info;
	}

	public void setSpamInfo(String spam_info) {
		this.spam_info = spam_info;
	}

	public String getUserSpecId() {
		return user_spec_id;
	}

	public void setUserSpecId(String user_spec_id) {
		this.user_spec_id = user_spec_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUserHp() {
		return user_hp;
	}

	public void setUserHp(String user_hp) {
		this.user_hp = user_hp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTitleType() {
		return title_type;
	}

	public void setTitleType(int title_type) {
		this.title_type = title_type;
	}

	public String getCnt1() {
		return cnt1;
	}

	public void setCnt1(String cnt1) {
		this.cnt1 = cnt1;
	}

	public String getCnt2() {
		return cnt2;
	}

	public void setCnt2(String cnt2) {
		this.cnt2 = cnt2;
	}
}
