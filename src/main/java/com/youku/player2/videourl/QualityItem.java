package com.youku.player2.videourl;

/**
 * One entry of the quality list: its name, quality code and place in the list (1 first).
 */
public class QualityItem implements Comparable<QualityItem> {
    private final String title;
    private final int quality;
    private final int order;

    public QualityItem(String title, int quality, int order) {
        this.title = title;
        this.quality = quality;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public int getQuality() {
        return quality;
    }

    /** Lists sort by place. */
    @Override
    public int compareTo(QualityItem other) {
        return order - other.order;
    }
}
