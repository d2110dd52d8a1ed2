/*
 * Holds one career entry as plain fields, with getters and setters that store and return values
 * unchanged and check nothing. The dates, subject, sequence and work state are strings. It is
 * Serializable, so a BCardDetail that keeps these in a list can still go into a Bundle or an
 * Intent extra.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;

public class BCardCareer implements Serializable {

    /**
     * The dates are kept as strings, so any format or parsing is left to the caller.
     */
    private String join_date;
    private String resign_date;
    private String career_subject;
    private String seq;
    private String work_state;

    /**
     * Primitive ints, so unlike the string fields they are never null and read 0 until set.
     */
    private int check;
    private int position;

    public String getJoinDate() {
        return join_date;
    }

    public void setJoinDate(String join_date) {
        this.join_date = join_date;
    }

    public String getResignDate() {
        return resign_date;
    }

    public void setResignDate(String resign_date) {
        this.resign_date = resign_date;
    }

    public String getCareerSubject() {
        return career_subject;
    }

    public void setCareerSubject(String career_subject) {
        this.career_subject = career_subject;
    }

    public String getWorkState() {
        return work_state;
    }

    public void setWorkState(String work_state) {
        this.work_state = work_state;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
