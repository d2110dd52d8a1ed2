package moim.com.tpkorea.m.ai.model;

/**
 * One number the user marked, as the server lists it: flag is the mark ("안심" safe or "차단" blocked).
 */
public class MySafeSpam {

    private String number;
    private String flag;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
