/*
 * Holds one refund-state record as twelve String fields, each with a camelCase getter and setter
 * over a snake_case field. Nothing is parsed, checked or defaulted, so every field stays null
 * until set and reads back exactly what was stored. It implements Serializable, so instances can
 * be written with Java serialization.
 */
package moim.com.tpkorea.m.point.model;

import java.io.Serializable;

public class RefundStateArray implements Serializable{
	private String	table_key;
	private String	spec_id;
	private String	spec_admin;
	private String	level_code;
	private String	status;
	/**
	 * The point amount is kept as text. No numeric check is made, so a caller that needs a number
	 * parses it itself.
	 */
	private String	used_point;
	private String	used_type;
	private String	result_status;
	/**
	 * Both dates here and the registration date are raw strings, and no format is enforced on
	 * them.
	 */
	private String	result_date;
	private String	detail_info;
	private String	reg_date;
	private String	order_code;

	public void setTableKey(String table_key) {
		this.table_key = table_key;
	}

	public String getTableKey() {
		return this.table_key;
	}

	public void setSpecId(String spec_id) {
		this.spec_id = spec_id;
	}

	public String getSpecId() {
		return this.spec_id;
	}

	public void setSpecAdmin(String spec_admin) {
		this.spec_admin = spec_admin;
	}

	public String getSpecAdmin() {
		return this.spec_admin;
	}

	public void setLevelCode(String level_code) {
		this.level_code = level_code;
	}

	public String getLevelCode() {
		return this.level_code;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setUsedPoint(String used_point) {
		this.used_point = used_point;
	}

	public String getUsedPoint() {
		return this.used_point;
	}

	public void setUsedType(String used_type) {
		this.used_type = used_type;
	}

	public String getUsedType() {
		return this.used_type;
	}

	public void setResultStatus(String result_status) {
		this.result_status = result_status;
	}

	public String getResultStatus() {
		return this.result_status;
	}

	public void setResultDate(String result_date) {
		this.result_date = result_date;
	}

	public String getResultDate() {
		return this.result_date;
	}

	public void setDetailInfo(String detail_info) {
		this.detail_info = detail_info;
	}

	public String getDetailInfo() {
		return this.detail_info;
	}

	public void setRegDate(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getRegDate() {
		return this.reg_date;
	}

	/**
	 * The order code's pair follows the same plain read and write as the others, despite being
	 * declared in the opposite order.
	 */
	public String getOrderCode() {
		return order_code;
	}

	public void setOrderCode(String order_code) {
		this.order_code = order_code;
	}

}
