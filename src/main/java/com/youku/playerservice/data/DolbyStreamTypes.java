/*
 * A list of six fixed Dolby stream type names, filled in the constructor, that also keeps the
 * SdkVideoInfo it was made for.
 */
package com.youku.playerservice.data;

import java.util.ArrayList;

class DolbyStreamTypes extends ArrayList<String> {
    final SdkVideoInfo videoData;

    DolbyStreamTypes(SdkVideoInfo videoData) {
        super();
        this.videoData = videoData;

        add("mp4hd3v2sdr_dolby");

        add("mp5hd3v2vision_atmos");
        add("mp5hd3v2vision_dolby");

        add("mp5hd3v2hdr_dolby");
        add("mp5hd3v2hdr_atmos");

        add("mp4hd3v2sdr_atmos");
    }
}
