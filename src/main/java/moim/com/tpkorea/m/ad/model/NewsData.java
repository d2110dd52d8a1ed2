/*
 * Holds one feed entry as plain fields set one at a time through setters. The section field
 * decides how the entry is read: isGlobalContent and isChinaContent test it, and an entry that
 * matches neither is treated as a news article.
 */
package moim.com.tpkorea.m.ad.model;

/**
 * One entry of the news/tip feed. section says what it is: "tip" is a global video tip (link is
 * the video id), "tip_ch" a China video tip (link is the player's video id), anything else a news
 * article (seq opens it).
 */
public class NewsData {

    /**
     * Both constants are compared ignoring case, so "TIP" or "Tip_CH" are also recognised.
     */
    private static final String SECTION_GLOBAL_TIP = "tip";
    private static final String SECTION_CHINA_TIP = "tip_ch";

    private String seq;
    private String mediatype;
    private String mediachannel;
    private String section;
    private String sectionnm;
    private String image;
    private String title;
    private String contents;
    private String link;
    private String thumbnail;
    private String mediadate;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setMediachannel(String mediachannel) {
        this.mediachannel = mediachannel;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionnm() {
        return sectionnm;
    }

    public void setSectionnm(String sectionnm) {
        this.sectionnm = sectionnm;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMediadate(String mediadate) {
        this.mediadate = mediadate;
    }

    public boolean isGlobalContent() {
        // equalsIgnoreCase called on the constant returns false for a null section, so an entry
        // with no section reads as a news article, not a tip.
        return SECTION_GLOBAL_TIP.equalsIgnoreCase(section);
    }

    public boolean isChinaContent() {
        // The comparison is of the whole string, not a prefix, so "tip_ch" is a China tip only and
        // never also a global tip; the two checks cannot both be true.
        return SECTION_CHINA_TIP.equalsIgnoreCase(section);
    }
}
