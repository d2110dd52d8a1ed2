/*
 * Serializable value object for one contact entry: sixteen string fields plus one boolean, each
 * with a plain getter and setter and no validation or conversion between them. Flag-like fields
 * such as hasKct, favorite, isNew and state are kept as text, so callers compare strings rather
 * than booleans.
 */
package moim.com.tpkorea.m.phone.model;

import java.io.Serializable;

public class FriendBookList implements Serializable {
	private String key;
	private String email;
	private String company;
	private String image;
	private String name;
	private String number;
    private String sub_number;
    private String sub_number1;
    private String kct_number;
	private String hasKct;
	private String favorite;
	private String isNew;
	private String spec_id;
	private String init_text;
	private String state;
	private String title_type;
	/**
	 * Only field with a default; the sixteen strings start null, and check starts false, so a new
	 * entry reads false from isCheck until setCheck(true) runs.
	 */
	private boolean check = false;
	
	public void setKey(String _key){
		key = _key;
	}
	public void setEmail(String _email){
		email = _email;
	}
	public void setCompany(String _company){
		company = _company;
	}
	public void setImage(String _image){
		image = _image;
	}
	public void setName(String _name){
		name = _name;
	}
	public void setNumber(String _number){
		number = _number;
	}
    public void setSubNumber(String _sub_number){
        sub_number = _sub_number;
    }
    public void setSubNumber1(String _sub_number1){
        sub_number1 = _sub_number1;
    }
    public void setKctNumber(String _kct_number){
        kct_number = _kct_number;
    }
	public void setHasKct(String _hasKct){
		hasKct = _hasKct;
	}
	public void setFavorite(String _favorite){
		favorite = _favorite;
	}
	/**
	 * The setter is spelled setiSNew while its getter is getIsNew; both touch the same isNew
	 * field.
	 */
	public void setiSNew(String _isNew){
		isNew = _isNew;
	}
	public void setSpecID(String _spec_id){
		spec_id = _spec_id;
	}
	public void setInitText(String _init_text){
		init_text = _init_text;
	}
	public void setState(String _state){
		state = _state;
	}
	
	public String getKey(){
		return key;
	}
	public String getEmail(){
		return email;
	}
	
	public String getCompany(){
		return company;
	}
	
	public String getImage(){
		return image;
	}
	
	public String getName(){
		return name;
	}
	
	public String getNumber(){
		return number;
	}
    public String getSubNumber(){
        return sub_number;
    }
    public String getSubNumber1(){
        return sub_number1;
    }
    public String getKctNumber(){
        return kct_number;
    }
	public String getHasKct(){ return hasKct; }
	
	public String getFavorite(){
		return favorite;
	}
	
	public String getIsNew(){
		return isNew;
	}
	
	public String getSpecID(){
		return spec_id;
	}
	
	public String getInitText(){
		return init_text;
	}
	
	public String getState(){
		return state;
	}

    /**
     * Unlike PhoneCallList, title_type has no default here, so getTitleType returns null until
     * set.
     */
    public String getTitleType() {
        return title_type;
    }

    public void setTitleType(String _title_type) {
        title_type = _title_type;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Serialization writes check along with the other fields, so a deserialized copy keeps its
     * check value.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
