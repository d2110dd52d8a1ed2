/*
 * Serializable page descriptor with public fields; the int constructor sets mId and notifications
 * and leaves title null, while the title constructor leaves mId and notifications at 0. Both set
 * position.
 */
package moim.com.tpkorea.m.phone.model;

import java.io.Serializable;

public class ViewPagerNew implements Serializable {

	public int mId;
	public int position;
	public int notifications;
	public String title;

	public ViewPagerNew(int _id, int _notifications, int position) {
		this.mId = _id;
		this.notifications = _notifications;
		this.position = position;
	}

	public ViewPagerNew(String title, int position) {
		this.title = title;
		this.position = position;
	}

	public void setPosition(int _position) {
		position = _position;
	}

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
