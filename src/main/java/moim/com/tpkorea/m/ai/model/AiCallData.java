/*
 * Serializable bundle for one number's lookup result. It joins a StoreData and a TotalData with
 * safe and spam counts, a title and a title type. Its accessors only copy values in and out. The
 * title type pair uses camel-case names over the underscored field.
 */
package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

public class AiCallData implements Serializable
{
	StoreData storeData;
	TotalData totalData;
	/**
	 * Both counts are 0 until set.
	 */
	int safeCount;
	int spamCount;

	String title;
	String title_type;

	public StoreData getStoreData() {
		return storeData;
	}

	public void setStoreData(StoreData storeData) {
		this.storeData = storeData;
	}

	public TotalData getTotalData() {
		return totalData;
	}

	public void setTotalData(TotalData totalData) {
		this.totalData = totalData;
	}

	public int getSafeCount() {
		return safeCount;
	}

	public void setSafeCount(int safeCount) {
		this.safeCount = safeCount;
	}

	public int getSpamCount() {
		return spamCount;
	}

	public void setSpamCount(int spamCount) {
		this.spamCount = spamCount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleType() {
		return title_type;
	}

	public void setTitleType(String title_type) {
		this.title_type = title_type;
	}
}
