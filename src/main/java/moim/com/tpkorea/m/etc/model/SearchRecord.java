/*
 * Holds a record string, a time string and an int seq that stays 0 until set. Being Serializable,
 * an instance can travel in an Intent or Bundle extra.
 */
package moim.com.tpkorea.m.etc.model;

import java.io.Serializable;

public class SearchRecord implements Serializable {
    private String record, time;
    private int seq;

    public void setSeq(int seq){
        this.seq = seq;
    }
    public void setRecord(String record){
        this.record = record;
    }
    public void setTime(String time){
        this.time = time;
    }

    public String getRecord(){
        return record;
    }
    public String getTime(){
        return time;
    }
    public int getSeq(){
        return seq;
    }
}
