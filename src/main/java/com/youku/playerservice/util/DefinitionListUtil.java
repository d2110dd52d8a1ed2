/*
 * Produces the quality menu as a list of display names. Streams that match the current stream's
 * key become DefinitionOption entries with a per-quality value (99→0, 4→1, 0→2, 1→3, 2→4, 5→5).
 * The entries are sorted by DefinitionOption's ordering, and their names are copied out without
 * duplicates.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.VideoStream;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Class 清晰度list工具类
 */
@Deprecated
public class DefinitionListUtil {
    public static List<String> getDefinitionList(VideoData videoData) {
        List<String> list = new ArrayList<>();
        if (videoData == null || CollectionUtil.isEmpty(videoData.getBitStreams())) {
            return list;
        }
        List<VideoStream> bitStreams = videoData.getBitStreams();
        String name;
        List<DefinitionOption> menuInfoList = new ArrayList<>();
        for (VideoStream stream : bitStreams) {
            // Same key filter as the item builder, so a non-empty stream list needs a non-null
            // current bit stream.
            if (!stream.getStreamKey().equals(videoData.getCurrentBitStream().getStreamKey())) {
                continue;
            }
            if (stream.getQuality() == 9) {
                continue;
            }
            name = getDefinitionName(stream.getQuality());
            // Qualities 0 and 4 depend on device support; qualities not listed here are dropped.
            switch (stream.getQuality()) {
                case 0:
                    if (MediaPlayerProxy.isHD2Supported()) {
                        menuInfoList.add(new DefinitionOption(name, 2));
                    }
                    break;
                case 4:
                    if (MediaPlayerProxy.isHD3Supported()) {
                        menuInfoList.add(new DefinitionOption(name, 1));
                    }
                    break;
                case 1:
                    menuInfoList.add(new DefinitionOption(name, 3));
                    break;
                case 5:
                    menuInfoList.add(new DefinitionOption(name, 5));
                    break;
                case 0x2:
                    menuInfoList.add(new DefinitionOption(name, 4));
                    break;
            }
        }
        if (videoData.hasSupportedStream() && MediaPlayerProxy.isHD3Supported()) {
            name = getDefinitionName(99);
            menuInfoList.add(new DefinitionOption(name, 0));
        }

        // This can add a quality-4 entry even when the loop already added one; the name check
        // below merges them.
        if (videoData.hasHd3Stream() && !videoData.hasHdrBitStream()) {//如果没有hdr流，才会播放hd3流。
            if (MediaPlayerProxy.isHD3Supported()) {
                name = getDefinitionName(4);
                menuInfoList.add(new DefinitionOption(name, 1));
            }
        }

        if (!CollectionUtil.isEmpty(menuInfoList)) {
            Collections.sort(menuInfoList);
        } else {
            return list;
        }
        for (DefinitionOption menuInfo : menuInfoList) {
            // Keeps the first occurrence after sorting, so two entries with the same name, such as
            // two quality-4 entries, give one name.
            if (!list.contains(menuInfo.name)) {
                list.add(menuInfo.name);
            }
        }
        return list;
    }

    public static String getDefinitionName(int definition) {
        String name = DefinitionNameMapper.getDefinitionName(definition);
        // A null or empty mapped name becomes "", so the list never holds null.
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
