/*
 * Plain holder with no checks. Both fields start null, and any string, empty or not, is stored as
 * given.
 */
package moim.com.tpkorea.m.phone.model;

/**
 * One speed-dial slot: the contact's name and number.
 */
public class ShortNum {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
