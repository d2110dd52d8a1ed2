/*
 * One row of a real-time spam ranking, holding a label and its count, both as text. It also has an
 * isDeny flag that starts false and is not part of the JSON sample in the class.
 */
package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

public class RealTimeSpamList implements Serializable
{
	/*
	[
	{
		"string" : "보이스피싱",
		"cnt" : "55"
	},..
	]
	 */

	String string;
	String cnt;
	boolean isDeny = false;

	public String getString()
	{
		return string;
	}

	public void setString(String string)
	{
		this.string = string;
	}

	public String getCnt()
	{
		return cnt;
	}

	public void setCnt(String cnt)
	{
		this.cnt = cnt;
	}

	public boolean isDeny()
	{
		return isDeny;
	}

	public void setDeny(boolean deny)
	{
		isDeny = deny;
	}
}
