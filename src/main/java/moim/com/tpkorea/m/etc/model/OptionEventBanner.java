/*
 * Holds an event banner's image path, type and URL as strings that read back null until set. Being
 * Serializable, an instance can be passed whole in an Intent or Bundle extra.
 */
package moim.com.tpkorea.m.etc.model;

import java.io.Serializable;

public class OptionEventBanner implements Serializable {
    private String imagePath;
    private String type;
    private String url;


    public void setUrl(String url){this.url = url;}

    public void setImagePath(String imagePath){
        this.imagePath = imagePath;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getUrl(){
        return this.url;
    }

    public String getImagePath(){
        return this.imagePath;
    }

    public String getType(){
        return this.type;
    }
}
