/*
 * Serializable holder of seven string fields, each reached only through its own getter and setter;
 * nothing here checks, trims or converts a value, so any field stays null until its setter runs.
 */
package moim.com.tpkorea.m.phone.model;

import java.io.Serializable;

public class AIOpenData implements Serializable {

	String memhp;
	String p_date;

	String p_flag;
	String p_number;
	String p_info;
	String spam_info;
	String spec_id;
	
	/**
	 * Empty constructor: every field starts null, so readers must handle a null from any getter.
	 */
	public AIOpenData(){
		
	}
	
	
	public String getPNumber(){
		return p_number;
	}
	public void setPNumber(String _p_number){
		p_number = _p_number;
	}
	
	public String getPFlag(){
		return p_flag;
	}
	public void setPFlag(String _p_flag){
		p_flag = _p_flag;
	}
	
	public String getPInfo(){
		return p_info;
	}
	public void setPInfo(String _p_info){
		p_info = _p_info;
	}
	
	public String getSpamInfo(){
		return spam_info;
	}
	public void setSpamInfo(String _spam_info){
		spam_info = _spam_info;
	}

	public String getSpecId(){
		return spec_id;
	}
	public void setSpecId(String _spec_id){
		spec_id = _spec_id;
	}

	public String getMemhp(){
		return memhp;
	}
	public void setMemhp(String _memhp){
		memhp = _memhp;
	}

	public String getPDate(){
		return p_date;
	}
	public void setPDate(String _p_date){
		p_date = _p_date;
	}

}
