/*
 * A plain holder for one skin category: each field is null until its setter runs, and no setter
 * checks or converts its value.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;

/**
 * One skin category of the skin screen (skin_title): its name, type, counts as sent (cnt, newcnt) and its on/off icons.
 */
public class BCardSkinTitles implements Serializable {

    private String name;
    private String type;
    /**
     * The counts stay as text; a caller that needs numbers must parse them and handle null or
     * non-numeric text.
     */
    private String count;
    private String newCount;
    /**
     * One icon value per state; which one to show is left to the caller.
     */
    private String iconOn;
    private String iconOff;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNewCount() {
        return newCount;
    }

    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    public String getIconOn() {
        return iconOn;
    }

    public void setIconOn(String iconOn) {
        this.iconOn = iconOn;
    }

    public String getIconOff() {
        return iconOff;
    }

    public void setIconOff(String iconOff) {
        this.iconOff = iconOff;
    }
}
