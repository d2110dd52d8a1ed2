/*
 * Builds the quality menu as DefinitionItem objects from the bit streams that share the current
 * stream's key. Each accepted quality gets a fixed third constructor value (5→0, 2→1, 1→2, 0→3,
 * 4→4, 99→5), and the list is sorted by DefinitionItem's own ordering. An empty list comes back
 * when there are no streams or none qualify.
 */
package com.youku.playerservice.util;

import android.text.TextUtils;

import com.youku.playerservice.data.DefinitionItem;
import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.VideoStream;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Class 清晰度data转化工具
 */

public class DefinitionInfoUtil {
    public static List<DefinitionItem> getDefinitionItems(VideoData videoData) {
        ArrayList<DefinitionItem> menuInfoList = new ArrayList<DefinitionItem>();
        if (videoData == null || CollectionUtil.isEmpty(videoData.getBitStreams())) {
            return menuInfoList;
        }
        List<VideoStream> bitStreams = videoData.getBitStreams();
        String name;
        List<DefinitionItem> videoStreamsSort = new ArrayList<>();
        for (VideoStream stream : bitStreams) {
            // Streams whose key differs from the current bit stream's are skipped, so
            // getCurrentBitStream must be non-null whenever the stream list is non-empty.
            if (!stream.getStreamKey().equals(videoData.getCurrentBitStream().getStreamKey())) {
                continue;
            }
            // Quality 9 never appears in the menu.
            if (stream.getQuality() == 9) {
                continue;
            }
            name = getDefinitionName(stream.getQuality());
            int quality = stream.getQuality();
            // Qualities 0 and 4 are added only when the player reports support for them; any
            // quality other than 0, 1, 2, 4 or 5 matches no case and is dropped.
            switch (stream.getQuality()) {
                case 0:
                    if (MediaPlayerProxy.isHD2Supported()) {
                        videoStreamsSort.add(new DefinitionItem(name, quality, 3));
                    }
                    break;
                case 4:
                    if (MediaPlayerProxy.isHD3Supported()) {
                        videoStreamsSort.add(new DefinitionItem(name, quality, 4));
                    }
                    break;
                case 1:
                    videoStreamsSort.add(new DefinitionItem(name, quality, 2));
                    break;
                case 5:
                    videoStreamsSort.add(new DefinitionItem(name, quality, 0));
                    break;
                case 0x2:
                    videoStreamsSort.add(new DefinitionItem(name, quality, 1));
                    break;
            }
        }
        // Quality 99 is added once from this flag rather than from the loop, so it appears even
        // without a matching stream.
        if (videoData.hasSupportedStream() && MediaPlayerProxy.isHD3Supported()) {
            name = getDefinitionName(99);
            videoStreamsSort.add(new DefinitionItem(name, 99, 5));
        }

        // Both branches give an empty list when nothing was added; otherwise the sorted working
        // list is returned, not menuInfoList.
        if (!CollectionUtil.isEmpty(videoStreamsSort)) {
            Collections.sort(videoStreamsSort);
        } else {
            return menuInfoList;
        }
        return videoStreamsSort;
    }

    public static String getDefinitionName(int definition) {
        String name = DefinitionNameMapper.getDefinitionName(definition);
        // A null or empty mapped name becomes "", so callers never receive null.
        return TextUtils.isEmpty(name) ? "" : name;
    }
}
