/*
 * Holds one banner's category, image file, click link URL and in-app move value as plain strings.
 * Each has a paired setter and getter with no checks, and unset fields read back null.
 */
package moim.com.tpkorea.m.etc.model;

public class Banner {
    String _category;
    String _banner_file;
    String _click_link_url;
    /**
     * Its accessors are named setMoveInsideApp and getMoveInsideApp, not after the field.
     */
    String _moveValueInsideApp;

    public void setCategory(String category) {
        this._category = category;
    }

    public void setBannerFile(String banner_file) {
        this._banner_file = banner_file;
    }

    public void setClickLinkUrl(String value) {
        this._click_link_url = value;
    }

    public void setMoveInsideApp(String value) {this._moveValueInsideApp = value;}

    public String getCategory() {
        return _category;
    }

    public String getBannerFile() {
        return _banner_file;
    }

    public String getClickLinkUrl() {
        return _click_link_url;
    }

    public String getMoveInsideApp(){return _moveValueInsideApp;}
}
