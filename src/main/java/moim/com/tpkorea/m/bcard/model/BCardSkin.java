/*
 * Groups skin image entries and title entries into two lists that are created on first use. Both
 * getters and both add methods create their list when it is null, so a caller never gets null
 * back. The getters return the live list, so adding through it has the same effect as the add
 * methods. It is Serializable, so it can go into a Bundle or an Intent as a whole.
 */
package moim.com.tpkorea.m.bcard.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BCardSkin implements Serializable {

    private ArrayList<BCardSkinImages> imagesList;
    private ArrayList<BCardSkinTitles> titleLIst;

    public ArrayList<BCardSkinImages> getImagesList() {
        if (imagesList == null) {
            imagesList = new ArrayList<>();
        }
        return imagesList;
    }

    public void addImagesList(BCardSkinImages data) {
        if (imagesList == null) {
            imagesList = new ArrayList<>();
        }
        imagesList.add(data);
    }

    public ArrayList<BCardSkinTitles> getTitleLIst() {
        if (titleLIst == null) {
            titleLIst = new ArrayList<>();
        }
        return titleLIst;
    }

    public void addTitleLIst(BCardSkinTitles data) {
        if (titleLIst == null) {
            titleLIst = new ArrayList<>();
        }
        titleLIst.add(data);
    }

}
