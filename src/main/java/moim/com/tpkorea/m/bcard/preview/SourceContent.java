package moim.com.tpkorea.m.bcard.preview;

import java.util.ArrayList;
import java.util.List;

/**
 * What TextCrawler read from a linked page: its image addresses, og:image first.
 */
public class SourceContent {

    private List<String> images = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }
}
