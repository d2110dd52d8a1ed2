package com.youku.playerservice.data;

/**
 * One entry of the quality menu; entries sort by rank, lowest quality first.
 */
public class DefinitionItem implements Comparable<DefinitionItem> {
    public final String name;
    public final int quality;
    public final int rank;

    public DefinitionItem(String name, int quality, int rank) {
        this.name = name;
        this.quality = quality;
        this.rank = rank;
    }

    @Override
    public int compareTo(DefinitionItem other) {
        return rank - other.rank;
    }
}
