package com.youku.playerservice.statistics.impairment;

/**
 * One stall: when it started and ended (ms), the gap since the stall before it, and the volume
 * at its start.
 */
public class ImpairmentRecord {
    public long startMillis;
    public long endMillis;
    public long duration;
    public int volume;

    public double getDurationMillis() {
        return endMillis > startMillis ? endMillis - startMillis : 0;
    }

    public void clear() {
        startMillis = 0;
        endMillis = 0;
        duration = 0;
        volume = 0;
    }
}
