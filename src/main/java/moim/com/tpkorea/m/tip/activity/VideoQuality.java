package moim.com.tpkorea.m.tip.activity;

/**
 * Video definitions, as the int codes the player's play calls take.
 */
public enum VideoQuality {
    VIDEO_HD(1);

    private final int code;

    VideoQuality(int code) {
        this.code = code;
    }

    public int toInt() {
        return code;
    }
}
