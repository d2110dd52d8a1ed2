/*
 * Serializable record of one spam entry a user registered: the user's spec id, the number, a flag
 * and an info text, and the last registration time as a string such as "2017-08-01 13:29:35".
 * Accessors only copy values in and out.
 */
package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

public class MySpamList implements Serializable
{
	/**
	 * user_spec_id(string): 스팸정신병자 id,
	 * p_flag : 피해사례 or 전화번호분류,
	 * p_info: 피해사례 or 전화번호정보(ex.국제전화 등),
	 * date:마지막 스팸등록일시 (2017-08-01 13:29:35)
	 */

	String user_spec_id;
	/**
	 * Read and written through getPFlag and setPFlag, and p_info through getPInfo and setPInfo,
	 * which drop the underscore of the field names.
	 */
	String p_flag;
	String p_info;
	String spam_info;
	String number;
	String date;

	public String getUser_spec_id()
	{
		return user_spec_id;
	}

	public void setUser_spec_id(String user_spec_id)
	{
		this.user_spec_id = user_spec_id;
	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getPInfo()
	{
		return p_info;
	}

	public void setPInfo(String p_info)
	{
		this.p_info = p_info;
	}

	public String getPFlag()
	{
		return p_flag;
	}

	public void setPFlag(String p_flag)
	{
		this.p_flag = p_flag;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}
}
