/*
 * Turns a VideoData's bit streams into quality menu items. Only streams sharing the current
 * stream's key are considered, and definition code 9 is skipped. Codes 0, 1, 2, 4 and 5 each
 * become an item whose last argument is fixed at 2, 3, 4, 1 and 5 respectively, and codes 0 and 4
 * also depend on player support checks. The result is sorted by QualityItem's own ordering and is
 * empty for null data or no streams.
 */
package com.youku.player2.quality;

import com.youku.playerservice.data.VideoData;
import com.youku.playerservice.data.VideoStream;
import com.youku.playerservice.util.CollectionUtil;
import com.youku.playerservice.util.DefinitionNameMapper;
import com.youku.player2.videourl.QualityItem;
import com.youku.uplayer.MediaPlayerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QualityListBuilder {

    /**
     * 创建清晰度菜单列表
     */
    public static List<QualityItem> buildQualityItems(final VideoData videoData) {
        final List<QualityItem> qualityItems = new ArrayList<>();
        if (videoData == null || CollectionUtil.isEmpty(videoData.getBitStreams())) {
            return qualityItems;
        }
        for (VideoStream videoStream : videoData.getBitStreams()) {
            // Streams whose key differs from the current stream's key are left out;
            // getCurrentBitStream has to be non-null at this point.
            if (!videoStream.getStreamKey().equals(videoData.getCurrentBitStream().getStreamKey())) {
                continue;
            }
            if (videoStream.getDefinitionCode() == 9) {
                continue;
            }
            String qualityName = DefinitionNameMapper.getDefinitionName(videoStream.getDefinitionCode());
            // Example: on a device where isHD3Supported is false, a stream with code 4 adds
            // nothing, and a code such as 3 falls to default and is dropped, so the list can stay
            // empty.
            switch (videoStream.getDefinitionCode()) {
                case 0:
                    if (MediaPlayerProxy.isHD2Supported()) {
                        qualityItems.add(new QualityItem(qualityName, videoStream.getDefinitionCode(),
                                2));
                    }
                    break;
                case 1:
                    qualityItems.add(new QualityItem(qualityName, videoStream.getDefinitionCode(),
                            3));
                    break;
                case 2:
                    qualityItems.add(new QualityItem(qualityName, videoStream.getDefinitionCode(),
                            4));
                    break;
                case 4:
                    if (MediaPlayerProxy.isHD3Supported()) {
                        qualityItems.add(new QualityItem(qualityName, videoStream.getDefinitionCode(),
                                1));
                    }
                    break;
                case 5:
                    qualityItems.add(new QualityItem(qualityName, videoStream.getDefinitionCode(),
                            5));
                    break;
                default:
                    break;
            }
        }
        if (!CollectionUtil.isEmpty(qualityItems)) {
            // Sorting relies on QualityItem's natural ordering, not on the order the streams
            // arrived in.
            Collections.sort(qualityItems);
        }
        return qualityItems;
    }
}
