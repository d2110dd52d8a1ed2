/*
 * Serializable holder for one country record. CountryTask fills every String field from the JSON
 * key of the same meaning, using an empty string when the key is absent. The isSelect flag is
 * never set from the response; it only tracks selection on the client.
 */
package moim.com.tpkorea.m.certify.model;

import java.io.Serializable;

public class Country implements Serializable {
    private String seq;
    private String glpn;
    private String name;
    private String glnm;
    private String language;
    private String orders;
    private String ptype;
    /**
     * Starts false for each new instance and changes only through setSelect. Every country built
     * by CountryTask therefore starts out unselected.
     */
    private boolean isSelect = false;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getGlpn() {
        return glpn;
    }

    public void setGlpn(String glpn) {
        this.glpn = glpn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGlnm() {
        return glnm;
    }

    public void setGlnm(String glnm) {
        this.glnm = glnm;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
