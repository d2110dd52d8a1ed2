package moim.com.tpkorea.m.bcard.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * What TextCrawler read from a linked page: its address after redirects, title, description and
 * image addresses, og:image first.
 */
public class SourceContent {

    private String url = "";
    private String title = "";
    private String description = "";
    private List<String> images = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
