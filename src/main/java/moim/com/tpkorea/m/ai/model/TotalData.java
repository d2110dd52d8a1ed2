package moim.com.tpkorea.m.ai.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How other users saved a number (total_data): the count of users, the names they used and the
 * server's filter text.
 */
public class TotalData implements Serializable {

    private int total_cnt;
    private String filter;
    private ArrayList<TotalList> list;

    public int getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(int total_cnt) {
        this.total_cnt = total_cnt;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Null until the first addList.
     */
    public ArrayList<TotalList> getList() {
        return list;
    }

    public void addList(TotalList data) {
        if (list == null) {
            list = new ArrayList<TotalList>();
        }
        list.add(data);
    }
}
