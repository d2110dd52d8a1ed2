/*
 * Carries one row of a store call log as eight String fields with getter and setter pairs. Setters
 * store values unchanged and nothing is validated, so an unset field reads back as null.
 */
package moim.com.tpkorea.m.point.model;

import java.io.Serializable;

public class StoreCallLogList implements Serializable{
	private String storeName;
	private String pointType;
	private String date;
	private String point;
	private String isNew;
	private String tableName;
	private String tableKey;
	private String storeType;

	public void setTableName(String tableName){
		this.tableName = tableName;
	}
	public void setTableKey(String tableKey){
		this.tableKey = tableKey;
	}
	
	public String getTableName(){
		return tableName;
	}
	
	public String getTableKey(){
		return tableKey;
	}
	
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * The point type is reached only through setType and getType; no accessor carries the field's
	 * own name.
	 */
	public void setType(String pointType) {
		this.pointType = pointType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getType() {
		return pointType;
	}

	public String getDate() {
		return date;
	}

	public String getPoint() {
		return point;
	}

	public String getIsNew() {
		return isNew;
	}

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }
}
