package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;

/**
 * One name under which other users saved a number, and how many saved it so (number_name, cnt).
 */
public class TotalList implements Serializable {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
