/*
 * Serializable value object for one entry, filled by setters and read by getters with no
 * validation; SearchAIDataTask fills its name, number and title type from a server list.
 */
package moim.com.tpkorea.m.phone.model;

import java.io.Serializable;

public class PhoneCallList implements Serializable {

	private String id;
	private String origin_id;
	private String name;
	/**
	 * Boxed Long, so getDate returns null when setDate was never called; unboxing that without a
	 * check throws.
	 */
	private Long date;
	private String number;
	private String duration;
	private String type;
    private String fomDate;
    /**
     * SMSRead and title_type start at "0" rather than null, so a fresh object already reads "0"
     * from getSMSRead and getTitleType.
     */
    private String SMSRead = "0";
    private String count;
    private String state;
    private String title_type = "0";
    private String title;
    /**
     * Starts false and changes only through setDelete.
     */
    private boolean delete = false;
	
	public void setID(String _id){
		id = _id;
	}
	public void setOriginID(String _id){
		origin_id = _id;
	}
	public void setName(String _name){
		name = _name;
	}
	public void setDate(Long _date){
		date = _date;
	}
	public void setNumber(String _number){
		number = _number;
	}
	public void setDuration(String _duration){
		duration = _duration;
	}
	public void setType(String _type){
		type = _type;
	}
	public void setFomDate(String _date){
		fomDate = _date;
	}
	public void setSMSRead(String _SMSRead){
		SMSRead = _SMSRead;
	}
	/**
	 * Stored in the field named count and read back by getLogCount.
	 */
	public void setLogCount(String _count){
		count = _count;
	}
    public void setState(String _state){
        state = _state;
    }
    public String getID(){
        return id;
    }
	public String getOriginID(){
		return origin_id;
	}
	public String getName(){
		return name;
	}
	public Long getDate(){
		return date;
	}
	
	public String getNumber(){
		return number;
	}
	public String getDuration(){
		return duration;
	}
	public String getType(){
		return type;
	}
	public String getFomDate(){
		return fomDate;
	}
	public String getSMSRead(){
		return SMSRead;
	}
	public String getLogCount() { return count; }

    public String getState(){
        return state;
    }
	public String getTitleType() {
        return title_type;
    }

    /**
     * SearchAIDataTask branches on this value as "3", "1", or anything else.
     */
    public void setTitleType(String _title_type) {
        title_type = _title_type;
    }

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
