/*
 * Holds one skin image entry as nine strings. Plain getters and setters store and return them
 * unchanged, with no checks or conversion.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;

/**
 * Serializable, so a BCardSkin holding these can go into a Bundle or Intent.
 */
public class BCardSkinImages implements Serializable {

    /**
     * All nine fields start as null and are never parsed here, so a field that was never set reads
     * null, not an empty string.
     */
    private String skin_type, b_code, spec_id, image_type, skin_image, new_check, user_check, skin_code, text_color;

    public String getSkinType() {
        return skin_type;
    }

    public void setSkinType(String skin_type) {
        this.skin_type = skin_type;
    }

    public String getBCode() {
        return b_code;
    }

    public void setBCode(String b_code) {
        this.b_code = b_code;
    }

    public String getSpecId() {
        return spec_id;
    }

    public void setSpecId(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getImageType() {
        return image_type;
    }

    public void setImageType(String image_type) {
        this.image_type = image_type;
    }

    /**
     * A plain string. Nothing in this class checks whether it is a URL or a path.
     */
    public String getSkinImage() {
        return skin_image;
    }

    public void setSkinImage(String skin_image) {
        this.skin_image = skin_image;
    }

    public String getNewCheck() {
        return new_check;
    }

    public void setNewCheck(String new_check) {
        this.new_check = new_check;
    }

    public String getUserCheck() {
        return user_check;
    }

    public void setUserCheck(String user_check) {
        this.user_check = user_check;
    }

    public String getSkinCode() {
        return skin_code;
    }

    public void setSkinCode(String skin_code) {
        this.skin_code = skin_code;
    }

    /**
     * Returned exactly as stored, with no trimming and no check that it parses as a color.
     */
    public String getTextColor() {
        return text_color;
    }

    public void setTextColor(String text_color) {
        this.text_color = text_color;
    }

}
