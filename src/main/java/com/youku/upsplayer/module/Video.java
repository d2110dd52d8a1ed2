package com.youku.upsplayer.module;

import java.util.List;
import java.util.Map;

/**
 * The video itself in the play info answer.
 */
public class Video {
    public long id;
    public String encodeid;
    public String title;
    public String logo;
    public String ctype;
    public String category_letter_id;
    public Subcategory[] subcategories;
    public double seconds;
    public String transfer_mode;
    public String[] type;
    /** The VR layout of a panorama video. */
    public String vrType;
    /** Stream types on offer, by audio language code. */
    public Map<String, List<String>> stream_types;

    /** The stream types on offer in the given language, or in any language for null. */
    public List<String> getStreamByLanguage(String lang) {
        if (stream_types == null) {
            return null;
        }
        if (lang == null && !stream_types.isEmpty()) {
            return stream_types.values().iterator().next();
        }
        return stream_types.get(lang);
    }
}
