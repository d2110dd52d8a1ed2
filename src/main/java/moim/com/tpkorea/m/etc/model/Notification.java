/*
 * Holds one notice entry's title, registration date, writer, view URL, contents and two flag
 * strings. All are kept as raw strings with paired setters and getters and no defaults, so unset
 * fields read back null.
 */
package moim.com.tpkorea.m.etc.model;

public class Notification{
    String title;
    String reg_date;
    String writer;
    String viewUrl;
    String contents;
    /**
     * selflag and isNew are strings, not booleans. Nothing here parses or compares them, so
     * callers decide which values count as set.
     */
    String selflag;
    String isNew;

    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }

    public void setRegDate(String reg_date){
        this.reg_date = reg_date;
    }
    public String getRegDate(){
        return this.reg_date;
    }

    public void setWriter(String write){
        this.writer = write;
    }
    public String getWriter(){
        return writer;
    }

    public void setViewUrl(String viewUrl){
        this.viewUrl = viewUrl;
    }

    public String getViewUrl(){
        return viewUrl;
    }

    public void setContents(String contents){
        this.contents = contents;
    }

    public String getContents(){
        return contents;
    }

    public void setSelFlag(String selflag){
        this.selflag = selflag;
    }

    public String getSelFlag(){
        return selflag;
    }
    public void setIsNew(String isNew){
        this.isNew = isNew;
    }

    public String getIsNew(){
        return isNew;
    }
}
