package moim.com.tpkorea.m.bcard.model;

/**
 * One recipient of a card sent by SMS. tag is 1 for numbers typed on the keypad tab and 0 for contacts checked in the list.
 */
public class SendList {

    private String name;
    private String number;
    private int tag;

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

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
