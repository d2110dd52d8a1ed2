/*
 * Serializable value holder for four strings: a pr code, image code, image and shop code. Each is
 * set and read through a plain setter and getter with no checks, so an unset field reads as null.
 */
package moim.com.tpkorea.m.tip.model;

import java.io.Serializable;

public class Pr implements Serializable {

    public void setImageCode(String _image_code) {
        this._image_code = _image_code;
    }

    public String getImageCode() {
        return _image_code;
    }
    public void setPrCode(String _pr_code) {
        this._pr_code = _pr_code;
    }

    public String getPrCode() {
        return _pr_code;
    }
    public void setShopCode(String _shop_code) {
        this._shop_code = _shop_code;
    }

    public String getShopCode() {
        return _shop_code;
    }
    public void setImage(String _image) {
        this._image = _image;
    }

    public String getImage() {
        return _image;
    }

    //params

    private String _pr_code;
    private String _image_code;
    private String _image;
    private String _shop_code;
}
