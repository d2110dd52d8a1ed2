/*
 * Holds the details a user enters for an ad request as a serializable bean: name, phone, gender,
 * birth, a date range, a time range, an image map and a comment. Most getters return the field as
 * it is. The birth, date and time getters turn null or empty into "", so callers can show them
 * directly. The two time setters share one Calendar and one formatter. Each combines a
 * "yyyy-MM-dd" date, or today when the date is empty, with an hour and minute into "yyyy-MM-dd
 * HH:mm:ss", and stores a bare "hour:min" string if any step throws.
 */
package moim.com.tpkorea.m.ad.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class AdUserInfo implements Serializable
{
	private String userName;
	private String userPhone;
	private String userGender;
	private String userBirth;
	private String userDateBefore;
	private String userDateAfter;
	private String userTimeBefore;
	private String userTimeAfter;

	private HashMap<String, String> userImageMap;

	/**
	 * Shared by both time setters, which each reset it with setTime before changing fields, so no
	 * value carries over from an earlier call.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Pattern of the stored time strings; getFormat hands out this same instance so callers can
	 * parse those strings back with it.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);

	private String userComment;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserBirth() {
		return !TextUtils.isEmpty(userBirth) ? userBirth : "";
	}

	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public String getUserDateBefore() {
		return !TextUtils.isEmpty(userDateBefore) ? userDateBefore : "";
	}

	public void setUserDateBefore(String userDateBefore) {
		this.userDateBefore = userDateBefore;
	}

	public String getUserDateAfter() {
		return !TextUtils.isEmpty(userDateAfter) ? userDateAfter : "";
	}

	public void setUserDateAfter(String userDateAfter) {
		this.userDateAfter = userDateAfter;
	}

	public String getUserTimeBefore() {
		return !TextUtils.isEmpty(userTimeBefore) ? userTimeBefore : "";
	}

	/**
	 * Example: ("2017-08-01", "9", "5") parses to midnight of that day, then hour and minute are
	 * set, giving "2017-08-01 09:05:00". With an empty date, today is used and the seconds come
	 * from the current time.
	 */
	public void setUserTimeBefore(String date, String hour, String min) {
		try {
			Date d;
			if(!TextUtils.isEmpty(date))
			{
				d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			}
			else
			{
				d = new Date();
			}
			calendar.setTime(d);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
			calendar.set(Calendar.MINUTE, Integer.parseInt(min));
			userTimeBefore = format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			userTimeBefore = hour + ":" + min;
		}
	}

	public String getUserTimeAfter() {
		return !TextUtils.isEmpty(userTimeAfter) ? userTimeAfter : "";
	}

	/**
	 * Same steps as setUserTimeBefore but writing userTimeAfter; a change to one should be
	 * mirrored in the other.
	 */
	public void setUserTimeAfter(String date, String hour, String min) {
		try {
			Date d;
			if(!TextUtils.isEmpty(date))
			{
				d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			}
			else
			{
				d = new Date();
			}
			calendar.setTime(d);
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
			calendar.set(Calendar.MINUTE, Integer.parseInt(min));
			userTimeAfter = format.format(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			userTimeAfter = hour + ":" + min;
		}
	}

	public HashMap<String, String> getUserImageMap() {
		return userImageMap;
	}

	public void setUserImageMap(HashMap<String, String> userImageMap) {
		this.userImageMap = userImageMap;
	}

	public String getUserComment() {
		return userComment;
	}

	public void setUserComment(String userComment) {
		this.userComment = userComment;
	}

	public SimpleDateFormat getFormat()
	{
		return this.format;
	}
}
