package com.youku.playerservice.statistics;

/**
 * The kind of pre-roll ad a view had, as the reports write it.
 */
public enum TrackAdType {
    EMPTY(0), VIDEO(1), PICTURE(2), TRUE_VIEW(3), TIMEOUT(4);

    private final int value;

    TrackAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
