/*
 * Serializable description of a store or business tied to a number: a name, two numbers and two
 * k-numbers, a type, l, m, s and ss codes, a company code and a b code. Every accessor is a plain
 * field copy. The accessor names drop underscores, so l_code is read by getLcode and ss_code by
 * getSScode. The fields are package-private, so classes in this package can also set them
 * directly.
 */
package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

public class StoreData implements Serializable
{
	String name;
	String number1;
	String type;
	String l_code;
	String m_code;
	String s_code;
	String ss_code;
	String spec_company_code;
	String number2;
	String k_number1;
	String k_number2;
	String b_code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber1() {
		return number1;
	}

	/**
	 * The parameter is named number but it writes number1; number2 has its own setter.
	 */
	public void setNumber1(String number) {
		this.number1 = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLcode() {
		return l_code;
	}

	public void setLcode(String l_code) {
		this.l_code = l_code;
	}

	public String getMcode() {
		return m_code;
	}

	public void setMcode(String m_code) {
		this.m_code = m_code;
	}

	public String getScode() {
		return s_code;
	}

	public void setScode(String s_code) {
		this.s_code = s_code;
	}

	public String getSScode() {
		return ss_code;
	}

	public void setSScode(String ss_code) {
		this.ss_code = ss_code;
	}

	public String getSpecCompanyCode() {
		return spec_company_code;
	}

	public void setSpecCompanyCode(String spec_company_code) {
		this.spec_company_code = spec_company_code;
	}

	public String getNumber2() {
		return number2;
	}

	public void setNumber2(String number2) {
		this.number2 = number2;
	}

	public String getKNumber1() {
		return k_number1;
	}

	public void setKNumber1(String k_number1) {
		this.k_number1 = k_number1;
	}

	public String getKNumber2() {
		return k_number2;
	}

	public void setKNumber2(String k_number2) {
		this.k_number2 = k_number2;
	}

	public String getBCode() {
		return b_code;
	}

	public void setBCode(String b_code) {
		this.b_code = b_code;
	}
}
