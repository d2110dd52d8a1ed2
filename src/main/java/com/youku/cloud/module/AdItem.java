package com.youku.cloud.module;

/**
 * One ad of an ad response, with the field names the ad server uses.
 */
public class AdItem {
    /** Click-through URL. */
    public String CU;
    /** Click monitoring URL. */
    public String CUM;
    /** Resource URL, the image or video to show. */
    public String RS;
    /** Resource type, "img" for an image. */
    public String RST;
    /** Video stream of a video ad. */
    public String VSC;
}
