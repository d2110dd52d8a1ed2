package com.youku.playerservice.util;

/**
 * One quality menu entry: its name and its rank; entries sort by rank.
 */
public class DefinitionOption implements Comparable<DefinitionOption> {
    public final String name;
    public final int position;

    public DefinitionOption(String name, int position) {
        this.name = name;
        this.position = position;
    }

    @Override
    public int compareTo(DefinitionOption other) {
        return position - other.position;
    }
}
