/*
 * Serializable bean for one point-saving entry: key, point type, amount, state, dates, display
 * text, enable and extinct flags, and an icon, all as strings, plus a boolean showvideo flag.
 * Every accessor only reads or writes its own field with no checks or conversion, so callers parse
 * numbers and flags themselves.
 */
package moim.com.tpkorea.m.ad.model;

import java.io.Serializable;

public class TSavePoint implements Serializable {

	private String key;
	private String pointtype;
	/**
	 * Kept as text, so any arithmetic on the amount needs parsing by the caller; null means it was
	 * never set.
	 */
	private String point;
	private String state;
	private String newchk;
	private String date;
	private String tbdate;
	private String pointtext;
	private String enable;
	private String extinct;
	/**
	 * The only non-string field; it stays false until setShowvideo is called.
	 */
	private boolean showvideo;
	private String icon;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPointtype() {
		return pointtype;
	}

	public void setPointtype(String pointtype) {
		this.pointtype = pointtype;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getNewchk() {
		return newchk;
	}

	public void setNewchk(String newchk) {
		this.newchk = newchk;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTbdate() {
		return tbdate;
	}

	public void setTbdate(String tbdate) {
		this.tbdate = tbdate;
	}

	public String getPointtext() {
		return pointtext;
	}

	public void setPointtext(String pointtext) {
		this.pointtext = pointtext;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getExtinct() {
		return extinct;
	}

	public void setExtinct(String extinct) {
		this.extinct = extinct;
	}

	public boolean isShowvideo() {
		return showvideo;
	}

	public void setShowvideo(boolean showvideo) {
		this.showvideo = showvideo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
