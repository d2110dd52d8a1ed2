package moim.com.tpkorea.m.etc.model;

import java.io.Serializable;

/**
 * The image popup shown after a call earns points: the points, the image and the link it opens, and the click value the server sends. Serializable, since it travels in an Intent extra ("popup_model").
 */
public class PopupImageArray implements Serializable {

    private int point;
    private String imgURL;
    private String linkURL;
    private int click;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }
}
