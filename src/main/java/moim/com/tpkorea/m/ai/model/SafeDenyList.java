package moim.com.tpkorea.m.ai.model;

/**
 * A row of the local safe_deny_number table: the number, its mark ("안심" safe or "차단" blocked) and the date it was marked.
 */
public class SafeDenyList {

    private String number;
    private String status;
    private String date;

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
